/*
 * Click handler for the exit dialog's confirm button. It runs the stored confirm action if set,
 * then dismisses only while the host activity is alive.
 */
package com.telvarix;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final ExitConfirmDialog dialog;

    ConfirmClickListener(ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if(this.dialog.confirmListener != null) {
            this.dialog.confirmListener.perform();
        }

        if(this.dialog.isHostAlive()) {
            this.dialog.dismiss();
        }

    }
}
