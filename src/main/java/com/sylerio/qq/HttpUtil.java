/*
 * Both post overloads end in request: the boolean one only adds a JSON content-type header, and
 * the list one runs request on a fresh thread, then hands the result to the main looper.
 */
package com.sylerio.qq;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * POSTs on a new background thread each call; the callback always runs on the main looper, with
 * the body, or null when the request threw or the status was not 2xx.
 */
public class HttpUtil {

	private static final String charsetName = "utf-8";

	public static void post(String url, String data, boolean json, ResponseCallback cb) {
		ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
		if (json) {
			headers.add(new HttpHeader("content-type", "application/json;charset=utf-8"));
		}
		post(url, data, headers, cb);
	}

	/**
	 * No pool or queue limits these calls; with a null callback the request still runs and its
	 * result is dropped.
	 */
	public static void post(final String url, final String data, final ArrayList<HttpHeader> headers,
			final ResponseCallback cb) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String body = request(url, data, headers);
				// The Handler is bound to the main looper explicitly, because a plain new Thread
				// has no looper of its own.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (cb != null) {
							cb.onResponse(body);
						}
					}
				});
			}
		}).start();
	}

	private static String request(String url, String data, ArrayList<HttpHeader> headers) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			if (headers != null) {
				for (HttpHeader header : headers) {
					conn.setRequestProperty(header.name, header.value);
				}
			}
			// The body stream is opened even when data is null, so the POST still goes out, with
			// an empty body.
			OutputStream out = conn.getOutputStream();
			if (data != null) {
				out.write(data.getBytes(charsetName));
			}
			out.close();
			int code = conn.getResponseCode();
			// Any status outside 200 to 299, such as 404 or 500, returns null without reading the
			// error body.
			if (code < 200 || code >= 300) {
				LogUtil2.error("请求失败 code=" + code + " url=" + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			// The reply is decoded as UTF-8 whatever charset the server names.
			return new String(bytes.toByteArray(), charsetName);
		} catch (Exception e) {
			LogUtil2.error("请求失败 url=" + url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
