/*
 * Starts the real-name check by posting the user and channel to the channelRefresh endpoint, and
 * RealNameResponse handles the reply. The static fields are shared state. The last call's
 * arguments let RetryHandler repeat the check, dialog holds the blocking notice, and
 * refreshStarted stops further automatic repeats.
 */
package com.sylerio.qq;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameChecker {
	private static String apiBaseUrl = "https://realname.example/api";
	static Activity activity;
	static String userId;
	static String channelId;
	static boolean verify;
	static boolean refreshStarted;
	static AlertDialog dialog;
	/**
	 * Thirty seconds, the wait between a reply and the automatic re-check.
	 */
	static int retryDelay = 1000 * 30;
	/**
	 * Bound to the main looper, so the delayed re-check starts on the UI thread.
	 */
	static Handler retryHandler = new RetryHandler(Looper.getMainLooper());
	
	public static void showAlert(Activity activity, String title, String content) {
		new AlertDialog.Builder(activity)
			.setCancelable(false)
			.setTitle(title) 
			.setMessage(content)
			.setNegativeButton("确定", new DismissClickListener()).create()
			.show();
	}
	
	public static void checkRealName(Activity activity, String userId, String channelId, boolean verify) {
		RealNameChecker.activity = activity;
		RealNameChecker.userId = userId;
		RealNameChecker.channelId = channelId;
		RealNameChecker.verify = verify;
		ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
		headers.add(new HttpHeader("content-type", "application/json;charset=utf-8"));
		headers.add(new HttpHeader("platform", "android"));
		headers.add(new HttpHeader("apiVer", "1"));
		String url = apiBaseUrl + "/channelRefresh";
		JSONObject jo = new JSONObject();
		String data = "";
		try
		{
			// putOpt skips null values, so a null userId or channelId is left out of the body.
			jo.putOpt("userId", userId);
			jo.putOpt("channelId", channelId);
			jo.putOpt("verify", verify);
			data = jo.toString();
		} catch(JSONException e)
		{
			e.printStackTrace();
		}
		LogUtil2.info("realNameCheck() url=" + url);
		LogUtil2.info("realNameCheck() data=" + data);
		HttpUtil.post(url, data, headers, new RealNameResponse(activity));
	}
}
