/*
 * Shows an ExitConfirmDialog over a fresh activity and checks each way out. The confirm button
 * fires the confirm listener, while the cancel button, close button and back each fire the cancel
 * listener, and every one dismisses. An outside tap dismisses silently, and only when
 * dismissOnTouch is set.
 */
package com.telvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitConfirmDialogTest {
    final StringBuilder got = new StringBuilder();

    /**
     * Each call builds a new dialog on its own activity and idles the main looper so that
     * showSafely has finished showing it.
     */
    private ExitConfirmDialog show() {
        ExitConfirmDialog d = new ExitConfirmDialog(Robolectric.buildActivity(Activity.class).setup().get());
        d.setConfirmListener(() -> got.append("confirm "));
        d.setCancelListener(() -> got.append("cancel "));
        d.showSafely();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /**
     * Private views are read by reflection, so owner must be the class that declares the field,
     * for example CenteredDialog for rootLayout.
     */
    private static View view(ExitConfirmDialog d, Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return (View) f.get(d);
    }

    private void tap(String button) throws Exception {
        ExitConfirmDialog d = show();
        view(d, ExitConfirmDialog.class, button).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void buttonsAndBackReachTheirActionAndDismiss() throws Exception {
        tap("confirmButton");
        tap("cancelButton");
        tap("closeButton");
        ExitConfirmDialog d = show();
        d.onBackPressed();
        assertFalse(d.isShowing());
        // Four dismissals add four words: confirm once, then cancel for the cancel button, the
        // close button and back.
        assertEquals("confirm cancel cancel cancel ", got.toString());
    }

    @Test
    public void outsideTapDismissesOnlyWithDismissOnTouch() throws Exception {
        ExitConfirmDialog d = show();
        View outside = view(d, CenteredDialog.class, "rootLayout");
        // Without dismissOnTouch, a click on the root layout leaves the dialog up.
        outside.performClick();
        assertTrue(d.isShowing());
        d.dismissOnTouch = true;
        outside.performClick();
        assertFalse(d.isShowing());
        // Neither outside tap calls any listener.
        assertEquals("", got.toString());
    }
}
