/*
 * Receives the result string of a finished request.
 */
package com.sylerio.qq;

public interface ResultCallback {

	public void onResult(String result);
}
