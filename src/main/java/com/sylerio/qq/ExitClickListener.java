/*
 * Button handler that closes the blocking real-name dialog, clears its shared reference and ends
 * the app's own process.
 */
package com.sylerio.qq;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
	final RealNameResponse owner;

	ExitClickListener(RealNameResponse owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		RealNameChecker.dialog = null;
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
