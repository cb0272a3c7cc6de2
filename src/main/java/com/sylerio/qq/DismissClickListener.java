package com.sylerio.qq;

import android.content.DialogInterface;

/**
 * Closes the dialog and nothing else.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is ignored: every button only dismisses.
		dialog.dismiss();
	}
}
