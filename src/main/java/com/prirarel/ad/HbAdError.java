package com.prirarel.ad;

/**
 * An ad failure as the developer's listener gets it: a code and a message.
 */
public class HbAdError
{
	/**
	 * Code for errors made with a message only.
	 */
	private static final int DEFAULT_CODE = -1;

	private int code;
	private String msg;

	public HbAdError( int code, String msg )
	{
		this.code = code;
		this.msg = msg;
	}

	public HbAdError( String msg )
	{
		// Code -1 tells a message-only error apart from one carrying a platform code.
		this( DEFAULT_CODE, msg );
	}

	public int getCode()
	{
		return code;
	}

	public String getMsg()
	{
		return msg;
	}
}
