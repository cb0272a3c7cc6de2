/*
 * Moves a network reply onto the activity's UI thread. Empty replies are dropped, and so are
 * replies that have no result callback.
 */
package com.sylerio.qq;

import android.app.Activity;

final class ActivityCallback implements ResponseCallback {

	final ResultCallback callback;
	final Activity activity;

	ActivityCallback(ResultCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onResponse(String result) {

		// An empty reply is only logged, and nothing is posted to the UI thread.
		if (StringUtils.isEmpty(result)) {
			LogUtil2.error("服务器没有响应或响应失败");
			return;
		}
		if (callback != null) {
			activity.runOnUiThread(new ResponseRunnable(this, result));
		}
	}
}
