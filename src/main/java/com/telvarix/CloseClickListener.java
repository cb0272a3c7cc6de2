/*
 * Click handler for the exit dialog's close icon. Like cancel, it runs the stored cancel action,
 * then dismisses only while the host activity is alive.
 */
package com.telvarix;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ExitConfirmDialog dialog;

    CloseClickListener(ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if(this.dialog.cancelListener != null) {
            this.dialog.cancelListener.perform();
        }

        if(this.dialog.isHostAlive()) {
            this.dialog.dismiss();
        }

    }
}
