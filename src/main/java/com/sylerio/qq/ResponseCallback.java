package com.sylerio.qq;

/**
 * Gets the body of an HttpUtil request on the main thread, or null when the request failed.
 */
public interface ResponseCallback {

	/**
	 * result is null both after a thrown error and after a non-2xx status.
	 */
	public void onResponse(String result);
}
