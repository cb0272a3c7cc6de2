/*
 * Covers RealNameChecker's static flow against the test server. An unverified user gets a
 * non-cancelable dialog, and a what-0 retry on retryHandler fires after 30 seconds and replaces
 * that dialog. A reply with nothing to show still posts the retry, while an empty user gets
 * neither. setUp clears refreshStarted, dialog and any pending what-0 message because all of this
 * state is static.
 */
package com.sylerio.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RealNameCheckerTest {
    Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RealNameChecker.refreshStarted = false;
        RealNameChecker.dialog = null;
        RealNameChecker.retryHandler.removeMessages(0);
    }

    @Test
    public void unverifiedUserGetsBlockingDialogAndOneRetry30sLater() throws Exception {
        RealNameChecker.checkRealName(activity, "u1", "c1", false);
        // The reply arrives asynchronously, so the test waits until a dialog has been set.
        TestSupport.await(() -> RealNameChecker.dialog != null);
        final AlertDialog first = RealNameChecker.dialog;
        assertEquals("Real-name check", shadowOf(first).getTitle().toString());
        assertEquals("User u1 on channel c1 is not verified.", shadowOf(first).getMessage().toString());
        assertFalse(shadowOf(first).isCancelable());
        // After 29 seconds the retry is still pending, and one more second makes it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(RealNameChecker.retryHandler.hasMessages(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The retry shows a new dialog, dismisses the first and posts no further retry.
        TestSupport.await(() -> RealNameChecker.dialog != first);
        assertTrue(RealNameChecker.dialog.isShowing() && !first.isShowing());
        assertFalse(RealNameChecker.retryHandler.hasMessages(0));
    }

    @Test
    public void replyWithNothingToShowStillSchedulesTheRetry() {
        // A reply with status code "0" and ret 0 shows no dialog but still posts the retry.
        new RealNameResponse(activity).onResponse("{\"status\":{\"code\":\"0\"},\"data\":{\"ret\":0}}");
        assertNull(RealNameChecker.dialog);
        assertTrue(RealNameChecker.retryHandler.hasMessages(0));
    }

    @Test
    public void emptyUserGetsNoDialogAndNoRetry() throws Exception {
        RealNameChecker.checkRealName(activity, "", "c1", false);
        // With an empty user the test waits for the result log, then confirms that no dialog was
        // built and no retry was posted.
        TestSupport.await(() -> ShadowLog.getLogsForTag("sylerio").stream().anyMatch(l -> l.msg.startsWith("realNameCheck() result=")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(RealNameChecker.retryHandler.hasMessages(0));
    }

    @Test
    public void showAlertShowsADialogItsButtonCloses() {
        RealNameChecker.showAlert(activity, "T", "M");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("T M", shadowOf(d).getTitle() + " " + shadowOf(d).getMessage());
        // The negative button dismisses the dialog once the main looper runs.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }
}
