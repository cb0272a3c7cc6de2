/*
 * Click handler on CenteredDialog's root layout; it dismisses the dialog only when the dialog's
 * dismissOnTouch flag is true.
 */
package com.telvarix;

import android.view.View;

final class OutsideClickListener implements View.OnClickListener {
    final CenteredDialog dialog;

    OutsideClickListener(CenteredDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if(this.dialog.dismissOnTouch) {
            this.dialog.dismiss();
        }

    }
}
