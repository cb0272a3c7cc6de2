/*
 * Keeps unfinished orders in one preference entry and creates order ids. The entry is a JSON
 * object that maps each order id to that order's JSON string. Every read goes through
 * loadCacheObject, and every write saves the whole object again, so cacheOrder and removeOrder
 * each load it, change one key and store it. The static cacheName chooses which entry all methods
 * use, so setCacheIndex must run before them to switch stores.
 */
package com.sylerio.qq;

import android.annotation.SuppressLint;
import android.content.Context;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("TrulyRandom")
public class OrderCache {

	static final String cacheNamePrefix = "delayPay";
	public static String cacheName = cacheNamePrefix + "0";

	@SuppressLint({ "SimpleDateFormat", "DefaultLocale", "TrulyRandom" })
	public static String generateOrderId(OrderInfo orderInfo) {
		// A new id is built only when none is given: the date, then 5 random digits. The HH
		// pattern is the 24-hour clock, so for example 20240101 213015123 + 00042 gives 17+5 = 22
		// characters.
		String orderId;
		if (orderInfo == null || StringUtils.isEmpty(orderInfo.orderId)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			SecureRandom secureRandom = new SecureRandom();
			// Java's remainder keeps the sign of the dividend, so the value falls in
			// -99999..99999. For example, -123456789 % 100000 gives -56789, which is flipped to
			// 56789 below.
			int random = secureRandom.nextInt() % 100000;
			if (random < 0)
				random = -random;
			String rndString = String.format("%05d", random);
			orderId = dateFormat.format(new Date()) + rndString;
		} else {
			orderId = orderInfo.orderId;
		}
		return orderId;
	}

	/**
	 * Returns the stored order JSON strings, not the ids, and skips empty keys and values. An
	 * absent or unreadable cache gives an empty list.
	 */
	public static List<String> listPendingOrders(Context context) {
		List<String> result = new ArrayList<String>();
		JSONObject jobj = loadCacheObject(context);
		Iterator<String> iter = jobj.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			if (StringUtils.isNotEmpty(key)) {
				String value = jobj.optString(key);
				if (StringUtils.isNotEmpty(value)) {
					result.add(value);
				}
			}
		}
		return result;
	}

	public static void setCacheIndex(int cacheIndex) {
		// For example, index 3 selects the entry delayPay3; the default entry is delayPay0.
		cacheName = cacheNamePrefix + cacheIndex;
		LogUtil2.info("存储的订单名为：" + cacheName);

	}

	public static void cacheOrder(Context context, OrderInfo orderInfo) {

		if (orderInfo == null || !StringUtils.isNotEmpty(orderInfo.orderId) || context == null)
			return;

		JSONObject jobj = loadCacheObject(context);
		// The order is saved with state unDo and its time field. A second order with the same id
		// replaces the first.
		String orderJsonString = PayUtils.buildOrderJson(orderInfo.produceName, "unDo", orderInfo.payCode,
				orderInfo.orderId, orderInfo.price, orderInfo.time);

		if (jobj != null) {
			try {
				jobj.put(orderInfo.orderId, orderJsonString);
			} catch (JSONException e) {
				LogUtil2.error("缓存订单失败...");
			}
		}
		LogUtil2.info("缓存订单成功...\n" + orderJsonString);
		PrefsStore.putString(context, cacheName, jobj.toString());

	}

	private static JSONObject loadCacheObject(Context context) {
		JSONObject jobj = null;

		if (context != null) {
			String cache = PrefsStore.getString(context, cacheName, "");
			if (StringUtils.isNotEmpty(cache)) {
				try {
					jobj = new JSONObject(cache);
				} catch (JSONException e) {
					LogUtil2.error("解析jsonArray失败...");
				}
			}
		}

		// Empty or unparsable stored text gives a fresh object, so the next write replaces that
		// text.
		if (jobj == null)
			jobj = new JSONObject();
		return jobj;
	}

	public static void removeOrder(Context context, OrderInfo orderInfo) {
		LogUtil2.info("删除旧订单前：" + PrefsStore.getString(context, cacheName, ""));

		if (orderInfo == null || !StringUtils.isNotEmpty(orderInfo.orderId) || context == null)
			return;

		JSONObject jobj = loadCacheObject(context);
		if (jobj != null) {
			// Removing an id that is not cached leaves the object unchanged, but the object is
			// still written back.
			jobj.remove(orderInfo.orderId);
			PrefsStore.putString(context, cacheName, jobj.toString());
			LogUtil2.info("删除旧订单后：" + PrefsStore.getString(context, cacheName, ""));
		}
	}

}
