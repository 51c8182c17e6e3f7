package com.ym.wdxz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host: starts activities the way Android does (the launcher intent, then every intent the app starts),
 * lets the main looper run, and reads or clicks what is on screen.
 */
public class AppRunner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    /** Starts the launcher activity of the manifest, as the home screen does. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalStateException("no activity for " + intent);
            name = info.activityInfo.name;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            // as Android does: the old screen pauses, the new one comes up, then the old one stops
            ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (previous != null) previous.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (previous != null) previous.stop();
            stack.add(controller);
            intents.add(intent);
            settle();
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until background work (network) has come back and nothing is left to do, starting
     * each activity the app asked for and dropping finished ones. */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 12; i++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = follow();
            quiet = idle && !changed ? quiet + 1 : 0;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets the app's clock run on by ms (timers, delayed posts), then settles. */
    public void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    private boolean follow() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null && RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(next, 0) == null) {
                continue; // an outside app's page (browser, settings): nothing of ours to run
            }
            if (next.getComponent() != null && !next.getComponent().getPackageName()
                    .equals(RuntimeEnvironment.getApplication().getPackageName())) continue;
            start(next);
            changed = true;
        }
        while (!stack.isEmpty() && stack.get(stack.size() - 1).get().isFinishing()) {
            ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1).pause();
            Activity done = finished.get();
            Intent started = intents.remove(intents.size() - 1);
            if (!stack.isEmpty()) {
                Activity caller = stack.get(stack.size() - 1).get();
                try { // hands the result back when the finished screen was started for one
                    shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code
                }
                stack.get(stack.size() - 1).restart().resume();
            }
            finished.stop().destroy();
            changed = true;
        }
        return changed;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog in front, if one is showing. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** Finds a view by id name, in the dialog or popup in front first, then in the top activity. */
    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = null;
        if (dialog() != null && dialog().getWindow() != null) v = dialog().getWindow().getDecorView().findViewById(id);
        if (v == null && popup() != null) v = popup().getContentView().findViewById(id);
        if (v == null && top() != null) v = top().getWindow().getDecorView().findViewById(id);
        return v;
    }

    /** Answers the system's permission dialog, as a person taps "allow" or "deny" on it. */
    public void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        if (request == null) throw new IllegalStateException("no permission request on screen\n" + screen());
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    private ShadowActivity.PermissionsRequest answered;

    private ShadowActivity.PermissionsRequest pendingPermissions() {
        ShadowActivity.PermissionsRequest request = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        return request == answered ? null : request;
    }

    /** Clicks the view of that id name; "allow" and "deny" answer the system's permission dialog. */
    public void click(String idName) {
        if (idName.equals("allow") || idName.equals("deny")) {
            answerPermissions(idName.equals("allow"));
            return;
        }
        View v = find(idName);
        if (v == null) throw new IllegalStateException("no view " + idName + " on screen\n" + screen());
        v.performClick();
        settle();
    }

    /** The activity on top and the ids and texts of its visible views, and of a dialog or popup in front. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("activity: ").append(top == null ? "none" : top.getClass().getName()).append('\n');
        if (top != null) dump(top.getWindow().getDecorView(), out, "  ");
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) {
            out.append("dialog:\n");
            dump(d.getWindow().getDecorView(), out, "  ");
        }
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        if (request != null) {
            out.append("system permission dialog (allow / deny):\n");
            for (String permission : request.requestedPermissions) out.append("  ").append(permission).append('\n');
        }
        PopupWindow p = popup();
        if (p != null) {
            out.append("popup:\n");
            dump(p.getContentView(), out, "  ");
        }
        return out.toString();
    }

    private static void dump(View v, StringBuilder out, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = null;
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // a framework view without a name
            }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        boolean ours = id != null && v.getResources().getIdentifier(id, "id",
                RuntimeEnvironment.getApplication().getPackageName()) == v.getId();
        if (ours || (text != null && text.length() > 0)) {
            out.append(indent).append(v.getClass().getSimpleName());
            if (ours) out.append(" #").append(id);
            if (text != null && text.length() > 0) out.append(" \"").append(text).append('"');
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), out, ours ? indent + "  " : indent);
        }
    }
}
