/*
 * Downloads an APK through the system DownloadManager from a background IntentService and opens it
 * when the download is done. startActionDownload packs a NewsEntity into an intent. onHandleIntent
 * unpacks it on the worker thread, and downloadAPK derives a file name, enqueues the request into
 * the public Downloads folder and reports start events. listener then polls the download's status
 * every two seconds, blocking the worker thread until the download succeeds, fails or disappears.
 * On success it reports end and install-start events and hands the local path to OpenFiles.
 * Because IntentService handles intents one at a time, a queued download starts only after the
 * previous polling loop ends.
 */
package com.ym.library.utils;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.ym.library.module.NewsEntity;
import com.ym.library.net.AdUpload;
import com.ym.modulecommon.AppliContext;
import com.ym.modulecommon.utils.PhoneUtils;

/**
 * An {@link IntentService} subclass that downloads an APK on a separate
 * handler thread and opens it when the download has finished.
 */
public class ZxDownLoadServices extends IntentService {
    private static final String ACTION_DOWNLOAD = "ACTION_FETCH_NEW_ITEMS";

    private static final String EXTRA_ENTITY = "PARAM";

    public ZxDownLoadServices() {
        super("ZxDownLoadServices");
    }

    /**
     * Loop switch for listener; reset to true at the start of each poll.
     */
    private boolean flag = true;

    /**
     * Starts this service to download the given entity. If the service is
     * already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionDownload(Context context, NewsEntity entity) {
        Intent intent = new Intent(context, ZxDownLoadServices.class);
        intent.setAction(ACTION_DOWNLOAD);

        // The caller's entity is marked as downloaded here, so a second call with the same object
        // takes the else branch. That branch sends a fresh entity carrying only the URL, and later
        // start/end reports receive that reduced entity.
        if (!entity.isDowanloaded()) {
            entity.setDowanloaded(true);
            intent.putExtra(EXTRA_ENTITY, entity);
        } else {
            NewsEntity download = new NewsEntity();
            download.setUrl(entity.getUrl());
            intent.putExtra(EXTRA_ENTITY, download);
        }
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD.equals(action)) {
                // Requires NewsEntity to be Serializable, matching how putExtra stored it.
                final NewsEntity entity = (NewsEntity) intent.getSerializableExtra(EXTRA_ENTITY);
                handleActionDownload(entity);
            }
        }
    }

    DownloadManager downloadManager;

    private void handleActionDownload(NewsEntity entity) {
        downloadAPK(entity);

    }


    /**
     * 下载管理器下载文件
     */
    private void downloadAPK(NewsEntity download) {
//		下载的服务地址
        String serviceString = download.getUrl();

        // The last path segment becomes the file name. If it lacks ".apk", only its last 10
        // characters are kept and ".apk" is appended, e.g. "abcdefghijkl12" becomes
        // "efghijkl12.apk". A URL ending in "/" gives just ".apk".
        String str = serviceString.substring(serviceString.lastIndexOf("/") + 1);
        if (!str.contains(".apk")) {
            if (str.length() > 10) {
                str = str.substring(str.length() - 10);
            }
            str = str + ".apk";
        }

        // 创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(serviceString));
        // Roaming networks are excluded from downloading.
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
//		设置文件类型
        request.setMimeType("application/vnd.android.package-archive");

//		在通知栏中显示，默认就是显示的
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);

//		sdcard的目录下的download文件夹
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, str);

        // Kept in a field so listener can query the same manager.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Reported before enqueue, so the start is recorded even if enqueue throws.
        AdUpload.INSTANCE.onDownloadStart(download);
        // 将下载请求放入队列
        long id = downloadManager.enqueue(request);
        EventUtils.INSTANCE.onEvent("download_start", download.getUrl());

        // 侦听下载状态
        listener(id, download);
    }

    private void listener(final long downloadId, final NewsEntity download) {

        // 过滤id
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Log.d("ZxDownLoadServices", "id:" + downloadId);

        flag = true;
        // Stops on failure, on success, or when the query finds no row. Paused, pending and
        // running states keep polling.
        while (flag) {
            // wait() must be called while holding this object's monitor, otherwise it throws
            // IllegalMonitorStateException.
            synchronized (this) {
                Cursor cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {

                    int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    Log.d("ZxDownLoadServices", "status:" + status);

                    switch (status) {
                        case DownloadManager.STATUS_FAILED:
                            flag = false;
                            Log.d("ZxDownLoadServices", "STATUS_FAILED");
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            Log.d("ZxDownLoadServices", "STATUS_PAUSED");
                            break;
                        case DownloadManager.STATUS_PENDING:
                            Log.d("ZxDownLoadServices", "STATUS_PENDING");
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            Log.d("ZxDownLoadServices", "STATUS_RUNNING");
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            flag = false;
                            AdUpload.INSTANCE.onDownloadEnd(download);
                            // 打开APK
                            PhoneUtils mpo = PhoneUtils.INSTANCE;
                            // Converts the downloaded file's content URI into a filesystem path
                            // for OpenFiles.
                            String path = mpo.getRealFilePath(AppliContext.get(), downloadManager.getUriForDownloadedFile(downloadId));
                            OpenFiles.INSTANCE.openFile(path);
                            Log.d("ZxDownLoadServices", "STATUS_SUCCESSFUL");

                            AdUpload.INSTANCE.onInstallStart(download);
                            EventUtils.INSTANCE.onEvent("download_end", download.getUrl());
                            EventUtils.INSTANCE.onEvent("install_start", download.getUrl());

                            break;

                    }

                } else {
                    // A missing row means the download was removed, so polling stops.
                    flag = false;
                }
                // Each poll opens a new cursor, so it is closed every pass.
                if (cursor != null) cursor.close();

                try {
                    // Also runs once after success or failure, so the loop exits about 2 seconds
                    // after the final status.
                    this.wait(2000);// 每2秒查询一次
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and polling continues.
                    e.printStackTrace();
                }
            }
        }
        Log.v("ZxDownLoadServices", "耗时任务执行完成");
    }
}
