package com.sylerio.qq;

/**
 * Keeps the SDK params handed over by ThirdPay.setThirdData, in memory only.
 */
public class SdkParamStore {

	/**
	 * In memory only: null until setParams is called, and lost when the process dies.
	 */
	private static String params;

	public static void setParams(String params) {
		SdkParamStore.params = params;
	}

	public static String getParams() {
		return params;
	}
}
