package com.sylerio.qq;

/**
 * One request header for HttpUtil.post.
 */
public class HttpHeader {

	/**
	 * Set as given with setRequestProperty, replacing an earlier value of the same name.
	 */
	public final String name;
	public final String value;

	public HttpHeader(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
