/*
 * Static helpers for the payment flow. They read the bundled pay configuration to get an app id
 * and per-code order details, and build order records and request bodies as JSON. They also form
 * the order API URLs, post orders, and pass results to an Android Handler as Messages with fixed
 * what codes. Order details parsed from the configuration go into the shared payCodeCache, so
 * later lookups for the same code skip parsing. buildOrderJson writes the cached order format that
 * OrderCache stores, and parseOrderFromCache reads it back.
 */
package com.sylerio.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ThirdPay;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

	public static final String appIdKey = "appid";
	public static final String payCodeKey = "payCode";
	public static final String orderIdKey = "orderId";
	public static final String produceNameKey = "produceName";
	public static final String contentKey = "content";
	public static final String priceKey = "price";
	public static final String cpParamKey = "cpParam";
	public static final String timeKey = "time";
	public static final String rltKey = "rlt";
	public static final String myPayCodeKey = "myPayCode";

	private static final String charsetName = "utf-8";
	private static final String payConfigAsset = "marsiap";
	private static final String priceTag = "price";
	public static final String orderApiHttpFormat = "http://pay.example/api/%s/%s/%s/%s/%s";
	public static final String orderApiHttpsFormat = "https://pay.example/api/%s/%s/%s/%s/%s";

	public static Message createMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		return msg;
	}

	/**
	 * Code 9, used by sendRealNameResult, carries a Bundle holding isRealName and age instead of
	 * an obj.
	 */
	public static Message createRealNameMessage(int what, boolean isRealName, int age) {
		Message msg = new Message();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putBoolean("isRealName", isRealName);
		bundle.putInt("age", age);
		msg.setData(bundle);
		return msg;
	}

	/**
	 * Reads the config asset text on every call, then resolves the code through the cache and the
	 * parser below.
	 */
	public static OrderInfo loadOrderByPayCode(Context context, String payCode) {
		String marsiapJsonStr = ConfigStore.readText(context, payConfigAsset, charsetName);
		return parseOrderFromConfig(context, marsiapJsonStr, payCode);
	}

	public static OrderInfo buildOrderInfo(Context context, Map<String, String> attachMap) {

		OrderInfo orderInfo = new OrderInfo();
		// attachMap must not be null. A missing order id falls back to the current time in
		// milliseconds. Product name, content and cpParam get fixed defaults, while price, payCode
		// and myPayCode stay null when absent.
		String orderId = attachMap.get(orderIdKey);
		if (StringUtils.isEmpty(orderId)) {
			orderInfo.orderId = String.valueOf(System.currentTimeMillis());
		} else {
			orderInfo.orderId = orderId;
		}

		orderInfo.payCode = attachMap.get(payCodeKey);
		orderInfo.produceName = attachMap.get(produceNameKey);
		if (orderInfo.produceName == null)
			orderInfo.produceName = "product";
		orderInfo.content = attachMap.get(contentKey);
		if (orderInfo.content == null)
			orderInfo.content = "desc";

		orderInfo.price = attachMap.get(priceKey);
		orderInfo.cpParam = attachMap.get(cpParamKey);
		if (orderInfo.cpParam == null)
			orderInfo.cpParam = "cpParam";
		orderInfo.myPayCode = attachMap.get(myPayCodeKey);

		orderInfo.time = String.valueOf(System.currentTimeMillis());

		return orderInfo;
	}

	public static String buildApiUrl(Context context) {
		// Fills the five path slots in this order: pay type, app id, channel id, SDK version,
		// package name. A null app id becomes the text null.
		return String.format(orderApiHttpFormat, ThirdPay.getThirdPayType(), getAppId(context), ThirdPay.channelId,
				ThirdPay.sdkVersion, context.getPackageName());
	}

	/**
	 * Produces {"queryThirdSdkParams": {...stored params, thirdSdkName, thirdSdkVer, appid}}.
	 * These keys overwrite stored params of the same name, and any failure returns null.
	 */
	public static String buildThirdSdkQuery(Context context, String thirdSdkName, String thirdSdkVer) {
		String queryStr = null;
		JSONObject rootJson = new JSONObject();
		try {
			String params = SdkParamStore.getParams();
			if (params == null) {
				params = "{}";
			}
			JSONObject sdkParamJson = new JSONObject(params);
			sdkParamJson.put("thirdSdkName", thirdSdkName);
			sdkParamJson.put("thirdSdkVer", thirdSdkVer);
			rootJson.put("queryThirdSdkParams", sdkParamJson);
			// Added after nesting, yet it still appears in the output, because the nested object
			// is the same instance.
			sdkParamJson.put(appIdKey, getAppId(context));

			queryStr = rootJson.toString();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil2.error("" + e);
		}
		return queryStr;
	}

	public static String buildApiUrlBySwitch(Context context, boolean isHttps) {
		if (isHttps) {
			return buildHttpsApiUrl(context);
		}
		return buildApiUrl(context);
	}

	/**
	 * Parameter names differ from the keys: introduce goes to produceName, payFlag to payCode,
	 * state to rlt, and cpOrderId to time.
	 */
	public static String buildOrderJson(String introduce, String state, String payFlag, String orderId, String price,
			String cpOrderId) {

		JSONObject params = new JSONObject();
		try {
			params.put(produceNameKey, introduce);
			params.put(orderIdKey, orderId);
			params.put(priceKey, price);
			params.put(payCodeKey, payFlag);
			params.put(rltKey, state);
			params.put(timeKey, cpOrderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}

	public static void submitOrder(Activity activity, String jsonString, ResultCallback callback) {

		// The reply goes through ActivityCallback, which drops empty replies and posts the rest to
		// the UI thread.
		HttpUtil.post("https://pay.example/api/order", jsonString, true, new ActivityCallback(callback, activity));
	}

	public static void submitOrderWithExt(Activity activity, String sdkName, String orderId, String ext,
			ResultCallback callback) {
		// The body has the shape {"sdk", "cpOrderId", "cpext"}. If building it throws, a null body
		// is still submitted.
		JSONObject json = new JSONObject();
		String jsonString = null;
		try {
			json.put("sdk", sdkName);
			json.put("cpOrderId", orderId);
			json.put("cpext", ext);
			jsonString = json.toString();
			LogUtil2.debug("订单提交服务器信息:" + jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		submitOrder(activity, jsonString, callback);
	}

	/**
	 * A null handler or a null payload drops the message silently. The wrappers below fix the what
	 * code for each purpose: 0 object, 1 string, 2 order status, 3 pay status, 4 query, 5 notify,
	 * 7 success, 8 retry, 10 confirm, 11 boolean, 12 finish.
	 */
	public static void sendMessage(Handler handler, int what, Object obj) {
		if (handler != null && obj != null) {
			handler.sendMessage(createMessage(what, obj));
		}
	}

	public static void sendObject(Handler handler, Object obj) {
		sendMessage(handler, 0, obj);
	}

	public static void sendString(Handler handler, String str) {
		sendMessage(handler, 1, str);
	}

	public static void sendBoolean(Handler handler, boolean isSuccess) {
		if (handler != null) {
			// The boolean is boxed, so the null-payload check in sendMessage never drops it.
			sendMessage(handler, 11, isSuccess);
		}
	}

	public static void sendRealNameResult(Handler handler, boolean isRealName, int age) {
		if (handler != null) {
			handler.sendMessage(createRealNameMessage(9, isRealName, age));
		}
	}

	/**
	 * Class.forName also runs the class's static initializer. Only a ClassNotFoundException is
	 * turned into false.
	 */
	public static boolean checkThirdSdkExists(String sdkPath) {
		boolean isExists = false;
		if (StringUtils.isNotEmpty(sdkPath)) {
			try {
				Class.forName(sdkPath);
				isExists = true;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				LogUtil2.error("third sdk找不到 ：" + sdkPath);
			}
		} else {
			LogUtil2.error("third sdk找不到 ：" + sdkPath);
		}

		return isExists;
	}

	/**
	 * Expects config like {"paycode": {code: {"name", "memo", platform: {"price"}}}}, where
	 * platform is the current third-party pay type. A cache hit is returned as is, so callers
	 * share one OrderInfo per code, and config changes after the first lookup are not seen. A code
	 * or platform missing from the config gives null, and nothing is cached.
	 */
	private static OrderInfo parseOrderFromConfig(Context context, String marsiapJsonStr, String payCode) {
		OrderInfo orderInfo = null;
		String platformName = ThirdPay.getThirdPayType();
		if (StringUtils.isNotEmpty(marsiapJsonStr) && StringUtils.isNotEmpty(payCode)) {

			orderInfo = payCodeCache.entries.get(payCode);
			if (orderInfo == null) {
				try {
					JSONObject rootJson = new JSONObject(marsiapJsonStr);
					// A config without a "paycode" object throws JSONException and gives null.
					JSONObject payCodeJson = rootJson.getJSONObject("paycode");
					JSONObject payCodeInfoJson = payCodeJson.optJSONObject(payCode);
					if (payCodeInfoJson != null) {
						JSONObject platformJson = payCodeInfoJson.optJSONObject(platformName);
						if (platformJson != null) {
							orderInfo = new OrderInfo();
							orderInfo.payCode = payCode;
							orderInfo.price = platformJson.optString(priceTag);
							orderInfo.produceName = payCodeInfoJson.optString("name");
							orderInfo.content = payCodeInfoJson.optString("memo");
							// Stored directly in the map, so putEntry's size trimming does not
							// apply here.
							payCodeCache.entries.put(payCode, orderInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return orderInfo;
	}

	public static String getAppId(Context context) {
		String appId = null;
		try {
			String marsiapJsonStr = ConfigStore.readText(context, payConfigAsset, charsetName);
			JSONObject rootJson = new JSONObject(marsiapJsonStr);
			// A config without appid gives an empty string; a read or parse failure gives null.
			appId = rootJson.optString("appid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appId;
	}

	public static PayCodeCache payCodeCache = new PayCodeCache();

	/**
	 * Only a reply whose code is 1 is read, and a missing code counts as 0. Each value under
	 * "encrypt" is copied as text, so {"code":1,"encrypt":{"a":"x","n":2}} gives a=x, n=2. Any
	 * other input gives an empty map.
	 */
	public static Map<String, String> parseEncryptMap(String str) {

		Map<String, String> map = new HashMap<String, String>();
		if (str != null) {
			try {
				JSONObject json = new JSONObject(str);
				if (1 == json.optInt("code")) {
					// A reply with code 1 but no "encrypt" object throws JSONException and gives an
					// empty map.
					json = json.getJSONObject("encrypt");
					Iterator<String> iterator = json.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						if (key != null) {
							map.put(key, json.optString(key));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil2.error("解析错误" + e);
			}
		}
		return map;
	}

	public static void sendOrderStatus(Handler handler, String message) {
		sendMessage(handler, 2, message);
	}

	/**
	 * Reverses buildOrderJson for orderId, payCode, price, produceName and time. Absent keys
	 * become empty strings, and the rlt state is not read. Empty or unparsable text gives null.
	 */
	public static OrderInfo parseOrderFromCache(String cacheString) {
		OrderInfo orderInfo = null;
		if (StringUtils.isNotEmpty(cacheString)) {
			try {
				JSONObject orderJson = new JSONObject(cacheString);
				orderInfo = new OrderInfo();
				orderInfo.orderId = orderJson.optString(orderIdKey);
				orderInfo.payCode = orderJson.optString(payCodeKey);
				orderInfo.price = orderJson.optString(priceKey);
				orderInfo.produceName = orderJson.optString(produceNameKey);
				orderInfo.time = orderJson.optString(timeKey);

			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil2.error("缓存中获取延迟订单:" + e);
			}
		}
		return orderInfo;
	}

	/**
	 * Uses the same five path slots as buildApiUrl, over https. buildApiUrlBySwitch picks between
	 * the two.
	 */
	private static String buildHttpsApiUrl(Context context) {
		return String.format(orderApiHttpsFormat, ThirdPay.getThirdPayType(), getAppId(context), ThirdPay.channelId,
				ThirdPay.sdkVersion, context.getPackageName());
	}

	public static void sendPayStatus(Handler handler, String message) {
		sendMessage(handler, 3, message);
	}

	public static void sendQueryResult(Handler handler, String result) {
		sendMessage(handler, 4, result);
	}

	public static void sendNotify(Handler handler, String message) {
		sendMessage(handler, 5, message);
	}

	public static void sendSuccessPayload(Handler handler, String payload) {
		sendMessage(handler, 7, payload);
	}

	public static void sendRetryPayload(Handler handler, String payload) {
		sendMessage(handler, 8, payload);
	}

	public static void sendConfirmPayload(Handler handler, String payload) {
		if (handler != null) {
			sendMessage(handler, 10, payload);
		}
	}

	public static void sendFinishPayload(Handler handler, String payload) {
		if (handler != null) {
			sendMessage(handler, 12, payload);
		}
	}
}
