package com.telvarix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvarix.ExitConfirmDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Runs ExampleActivity under Robolectric against the stand-in server: a user grants the
 * permissions, the steps run one after the other, then the user presses back and confirms.
 * Not a test: `mvn -B -Pexample test` runs it to print what the activity gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * This is a ten-second limit for each wait, including the wait for the real-name dialog.
     */
    private static final long WAIT_MS = 10000;

    private ExampleActivity activity;
    /** Results already waited for. */
    private int seen;

    @Test
    public void run() throws Exception {
        Process server = StandInServer.launch();
        try {
            ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
            activity = controller.get();

            // setup() has already run onCreate, where payChannel.start asked for permissions.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            System.out.println("user: grants " + Arrays.toString(request.requestedPermissions));
            // The permissions are granted first, then the result is delivered the way the system
            // would deliver it.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

            // Each step waits for its own result before the next one starts, so results never
            // belong to an earlier step.
            activity.login();
            await("login:");
            activity.pay();
            await("pay:");
            activity.showBanner();
            await("ad banner:");
            activity.loadVideo();
            await("ad video:");
            activity.showVideo();
            // This skips earlier video results, such as onAdShown, until the video is closed.
            await("ad video: onAdClose");

            activity.checkRealName();
            // The check answers through a dialog rather than results, so the loop polls for one.
            // If none appears, "none" is printed.
            long end = System.currentTimeMillis() + WAIT_MS;
            while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
                idleMainLooper();
            }
            AlertDialog realName = ShadowAlertDialog.getLatestAlertDialog();
            // its button ends the process, so it is left alone
            System.out.println("real-name dialog: " + (realName == null ? "none" : shadowOf(realName).getTitle()));

            System.out.println("user: presses back and confirms");
            activity.onBackPressed();
            // the dialog sets up its buttons once its window is attached
            idleMainLooper();
            // The latest dialog is the one that onBackPressed just showed.
            ExitConfirmDialog exitDialog = (ExitConfirmDialog) ShadowDialog.getLatestDialog();
            findByText(exitDialog.getWindow().getDecorView(), exitDialog.confirmText).performClick();
            await("exit:");
            // Running the rest of the lifecycle covers the pause, stop and destroy forwards and
            // destroyAd.
            controller.pause().stop().destroy();
        } finally {
            // The server is stopped even when a wait throws, and waitFor returns only once its
            // process has ended.
            server.destroy();
            server.waitFor();
        }
    }

    /** Lets the main looper run until a new result starting with prefix has come. */
    private void await(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            idleMainLooper();
            // The scan starts at seen, so a result matched before is never matched again. For
            // example, if results are [login, pay] and seen is 0, "pay:" matches index 1 and seen
            // becomes 2.
            for (int i = seen; i < activity.results.size(); i++) {
                if (activity.results.get(i).startsWith(prefix)) {
                    seen = i + 1;
                    return;
                }
            }
        }
        throw new AssertionError("no answer for \"" + prefix + "\" within " + WAIT_MS + " ms");
    }

    /**
     * This is a depth-first search that returns the first view with exactly this text, or null.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Server answers come on other threads and are posted to the main looper. */
    private static void idleMainLooper() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives the server threads time to post before the next idle.
        Thread.sleep(10);
    }
}
