/*
 * Exercises ZxDownLoadServices from two sides: the web page's InstallAPP bridge call and an ad
 * download. Robolectric's DownloadManager shadow plays the download system. A test asks for a
 * download, runs the started IntentService by hand, marks the queued request finished or failed,
 * then drains the service's worker looper before checking for an installer intent or tracking
 * hits. The Downloads provider answers file-path queries for finished downloads when a test
 * registers it, and setUp clears FileProvider's static root cache because each test gets new
 * storage folders.
 */
package com.ym.library.utils;

import static com.ym.library.activity.WebPage.host;
import static com.ym.library.activity.WebPage.js;
import static com.ym.library.activity.WebPage.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ym.library.activity.JavaInterface;
import com.ym.library.activity.WebPage;
import com.ym.library.module.NewsEntity;
import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

@RunWith(AppTestRunner.class)
public class ZxDownLoadServicesTest {
    private final AppRunner app = new AppRunner();
    private final Application context = RuntimeEnvironment.getApplication();
    private DownloadManager downloads;

    @Before
    public void setUp() {
        AppTestRunner.server.reset();
        downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // FileProvider keeps the storage roots it first read; each test has its own temporary storage folders
        try {
            // If the private field is missing, setUp fails with an AssertionError rather than
            // letting tests run against stale roots.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private JavaInterface openPage() {
        com.ym.library.utils.JumpUtils.h5Jump("下载", page("download"), true, host());
        app.settle();
        // The bridge is the JavaInterface attached to the page's WebView; tests call its methods
        // as the page's script would.
        return WebPage.bridge((WebView) app.find("activity_webview2"));
    }

    private void waitFor(String what, BooleanSupplier done) {
        // Up to 60 settles, then asserts with the given message.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) app.settle();
        assertTrue(what, done.getAsBoolean());
    }

    /** Runs the service the app asked for, as Android does: create, then the start command (on its worker thread). */
    private ZxDownLoadServices runStartedService() {
        Intent started = shadowOf(context).getNextStartedService();
        assertNotNull("no service started", started);
        assertEquals(ZxDownLoadServices.class.getName(), started.getComponent().getClassName());
        // Builds the service from the very intent the app started and runs create, then
        // startCommand with no flags and start id 1.
        return Robolectric.buildService(ZxDownLoadServices.class, started).create().startCommand(0, 1).get();
    }

    /** Waits until the service's worker thread has done its work (its download watch ends with the download). */
    private static void awaitWork(ZxDownLoadServices service) {
        try {
            // mServiceLooper is IntentService's private worker looper; idling its shadow runs
            // whatever is queued on it.
            java.lang.reflect.Field looper = android.app.IntentService.class.getDeclaredField("mServiceLooper");
            looper.setAccessible(true);
            shadowOf((Looper) looper.get(service)).idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The download system finishes the queued download: the file is there and the status says so. */
    private void finishDownload(int status) {
        ShadowDownloadManager.ShadowRequest shadow = queued();
        // Only a successful download writes a file; a failed one leaves nothing at the path.
        if (status == DownloadManager.STATUS_SUCCESSFUL) write(publicFile(shadow));
        shadow.setStatus(status);
    }

    /** Where a device puts a download for the public Downloads folder (Robolectric's request and public dir keep another path). */
    private static File publicFile(ShadowDownloadManager.ShadowRequest request) {
        // Takes the file name from the request's destination and places it in external storage's
        // Downloads folder, so a destination ending in farm-helper.apk maps to
        // <storage>/Download/farm-helper.apk.
        return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS),
                request.getDestination().getLastPathSegment());
    }

    /** The one download in the DownloadManager. */
    private ShadowDownloadManager.ShadowRequest queued() {
        // Waits for exactly one request, so a second enqueue also fails the wait.
        waitFor("download queued", () -> shadowOf(downloads).getRequestCount() == 1);
        try (Cursor all = downloads.query(new DownloadManager.Query())) {
            all.moveToFirst();
            // The first row's id finds the request, whose shadow holds its URI, destination and
            // status.
            return Shadow.extract(shadowOf(downloads).getRequest(all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID))));
        }
    }

    private static void write(File file) {
        file.getParentFile().mkdirs();
        try {
            // Writes a two-byte file after creating the Downloads folder.
            java.nio.file.Files.write(file.toPath(), new byte[]{'P', 'K'});
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private Intent installer() {
        Intent next;
        // Consumes started activities until one has the APK MIME type; the others are dropped, and
        // null means no installer was started.
        while ((next = shadowOf(context).getNextStartedActivity()) != null) {
            if ("application/vnd.android.package-archive".equals(next.getType())) return next;
        }
        return null;
    }

    /** Stands in for the system's download provider, which Robolectric lacks: the file path of a finished download. */
    public static class Downloads extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // The download id is the last segment of the queried URI; an unknown id gives an empty
            // cursor.
            DownloadManager.Request request = shadowOf(dm).getRequest(ContentUris.parseId(uri));
            // A single _data column gives the path where the finished download's file lies.
            MatrixCursor data = new MatrixCursor(new String[]{"_data"});
            if (request != null) {
                data.addRow(new Object[]{publicFile((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).getPath()});
            }
            return data;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pageInstallDownloadsThroughTheDownloadManagerThenOpensTheInstaller() {
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the provider under the downloads authority so the service's path lookup finds
        // it.
        Robolectric.setupContentProvider(Downloads.class, "downloads");
        JavaInterface page = openPage();
        String apk = AppTestRunner.server.url() + "files/farm-helper.apk";
        js(() -> page.InstallAPP(apk));
        ZxDownLoadServices service = runStartedService();
        finishDownload(DownloadManager.STATUS_SUCCESSFUL);
        ShadowDownloadManager.ShadowRequest request = queued();
        assertEquals(apk, request.getUri().toString());
        // The destination is the public Downloads folder with the URL's file name.
        assertTrue(request.getDestination().getPath().endsWith(Environment.DIRECTORY_DOWNLOADS + "/farm-helper.apk"));
        // The worker is drained only after the download is marked done, because the service's
        // watch ends with the download.
        awaitWork(service);
        assertNotNull("installer opened", installer());
    }

    @Test
    public void finishedDownloadIsInstalledAtOnce_aRunningOneIsAwaited_aFailedOneStartsAgain() {
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String apk = AppTestRunner.server.url() + "files/farm-helper.apk";
        DownloadManager.Request done = new DownloadManager.Request(android.net.Uri.parse(apk));
        // A request for the same URL is queued and its file written before the page asks, so
        // InstallAPP finds an existing download; its status is then switched to drive three cases.
        downloads.enqueue(done);
        write(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/farm-helper.apk"));
        JavaInterface page = openPage();
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(done)).setStatus(DownloadManager.STATUS_FAILED);
        js(() -> page.InstallAPP(apk));
        // FAILED: the service is started again.
        assertNotNull("a failed download starts again", shadowOf(context).getNextStartedService());
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(done)).setStatus(DownloadManager.STATUS_RUNNING);
        js(() -> page.InstallAPP(apk));
        shadowOf(Looper.getMainLooper()).idle();
        // RUNNING: only a toast appears, with no installer and no new download.
        assertEquals("正在下载", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(installer());
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(done)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        js(() -> page.InstallAPP(apk));
        // SUCCESSFUL: the installer opens at once, and no service is started.
        assertNotNull(installer());
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void withoutStoragePermissionTheDialogOffersTheAppSettings() {
        shadowOf(context).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JavaInterface page = openPage();
        // Without storage permission, InstallAPP shows a dialog and starts no service.
        js(() -> page.InstallAPP(AppTestRunner.server.url() + "files/farm-helper.apk"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The positive button leads to this app's details page in system settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(context).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getDataString());
        assertNull(shadowOf(context).getNextStartedService());
    }

    /** An ad entry as the server hands it out, with its tracking URLs. */
    private static NewsEntity adEntry() {
        // Takes the first ad of the download_app slot and points its url at the stub's ad APK,
        // keeping the tracking URLs the server sent.
        try (InputStream in = new URL(AppTestRunner.server.url() + "v4/ads?slotName=download_app").openStream()) {
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            JsonArray list = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("result").getAsJsonArray("data");
            NewsEntity entry = new Gson().fromJson(list.get(0), NewsEntity.class);
            entry.setUrl(AppTestRunner.server.url() + "files/ad-app.apk");
            return entry;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean tracked(String kind) {
        List<String> hits = AppTestRunner.server.tracked();
        // Tracking hits are recorded as the path name followed by '?', e.g. startdownload?....
        return hits.stream().anyMatch(h -> h.startsWith(kind + "?"));
    }

    @Test
    public void adDownloadReportsStartEndAndInstallToItsTrackingUrls() {
        ZxDownLoadServices.startActionDownload(context, adEntry());
        runStartedService();
        waitFor("download start reported", () -> tracked("startdownload"));
        // Before the download finishes, only the start has been reported.
        assertTrue(!tracked("downloadsucc") && !tracked("startinstall"));
        finishDownload(DownloadManager.STATUS_SUCCESSFUL);
        waitFor("download end and install reported", () -> tracked("downloadsucc") && tracked("startinstall"));
        // The start is reported once, even though the app was settled many times.
        assertEquals(1, AppTestRunner.server.tracked().stream().filter(h -> h.startsWith("startdownload?")).count());
    }

    @Test
    public void failedDownloadReportsNoEnd() {
        ZxDownLoadServices.startActionDownload(context, adEntry());
        runStartedService();
        finishDownload(DownloadManager.STATUS_FAILED);
        // Fifteen settles give any late report time to arrive before the checks that none came.
        for (int i = 0; i < 15; i++) app.settle();
        assertTrue(tracked("startdownload"));
        assertTrue(!tracked("downloadsucc") && !tracked("startinstall"));
        assertNull(installer());
    }
}
