/*
 * Runs the delayed real-name re-check that RealNameResponse schedules with message 0.
 */
package com.sylerio.qq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RetryHandler extends Handler
{
	RetryHandler(Looper looper)
	{
		super(looper);
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 0:
			// If any saved argument is missing, the message is ignored.
			if (RealNameChecker.activity != null && RealNameChecker.userId != null && RealNameChecker.channelId != null)
			{
				// Set before re-checking. Once it is true, the response handler schedules no
				// further retries.
				RealNameChecker.refreshStarted = true;
				RealNameChecker.checkRealName(RealNameChecker.activity, RealNameChecker.userId, RealNameChecker.channelId, RealNameChecker.verify);
			}
			break;
		default:
			break;
		}
	}
}
