package com.sylerio.qq;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

/**
 * Handles the real-name reply. A missing status or data object throws a NullPointerException,
 * which the catch-all swallows without a trace beyond the stack print.
 */
final class RealNameResponse implements ResponseCallback
{
	final Activity activity;

	RealNameResponse(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(String result)
	{
		LogUtil2.info("realNameCheck() result=" + result);
		try 
		{
			JSONObject jo = new JSONObject(result);
			JSONObject status = jo.optJSONObject("status");
			if (status.optString("code", "").equals("0"))
			{
				JSONObject data = jo.optJSONObject("data");
				int ret = data.optInt("ret", 0);
				JSONObject action = data.optJSONObject("action");
				// A reply with nothing to show has no action object; it still schedules the retry.
				if (action == null)
					action = new JSONObject();
				String title = action.optString("title", "");
				String msg = action.optString("msg", "");
				// The blocking dialog is shown only when ret is non-zero and both the title and
				// the message are non-empty.
				if (ret != 0 && title.length() > 0 && msg.length() > 0)
				{
					// The previous dialog is dismissed first, so at most one is on screen.
					if (RealNameChecker.dialog != null)
					{
						RealNameChecker.dialog.dismiss();
					}
					RealNameChecker.dialog = new AlertDialog.Builder(this.activity)
						.setCancelable(false)
						.setTitle(title) 
						.setMessage(msg)
						.setNegativeButton("确定", new ExitClickListener(this))
						.create();
					RealNameChecker.dialog.show();
				}
				if (result.length() > 0)
				{
					// Only one retry is ever scheduled. After the first retry runs, refreshStarted
					// stays true.
					if (!RealNameChecker.refreshStarted)
					{
						RealNameChecker.retryHandler.sendEmptyMessageDelayed(0, RealNameChecker.retryDelay);
					}
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
