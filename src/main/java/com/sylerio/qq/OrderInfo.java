package com.sylerio.qq;

/**
 * One order as the pay flow passes it around; every field is text, and any of them may be null.
 */
public class OrderInfo {

	public String orderId;
	public String payCode;
	public String produceName;
	public String content;
	/**
	 * price stays text; parse it where a number is needed.
	 */
	public String price;
	public String cpParam;
	public String myPayCode;
	public String time;
}
