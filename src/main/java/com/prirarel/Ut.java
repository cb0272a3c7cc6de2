package com.prirarel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Small helpers shared by the ad code.
 */
public class Ut
{
	private static final String TAG = "HbAd";

	/**
	 * The code's hidden strings stay as they are: nothing is decoded.
	 */
	public static String deCode( String str )
	{
		return str;
	}

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetConnect( Context context )
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		// getActiveNetworkInfo is null with no network at all, which counts as not connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isStringEmpty( String str )
	{
		return str == null || str.length() == 0;
	}

	/**
	 * Resource id by name and type in the context's package; 0 when there is none.
	 */
	public static int getResourceId( Context context, String name, String type )
	{
		// The lookup is by name at run time; type is a resource type such as "layout" or "id".
		return context.getResources().getIdentifier( name, type, context.getPackageName() );
	}

	/**
	 * The class by name, or null when the loader cannot find it.
	 */
	public static Class<?> getCls( ClassLoader classLoader, String className )
	{
		try
		{
			// true runs the static initializer now, so a class whose initializer throws also gives
			// null.
			return Class.forName( className, true, classLoader );
		}
		catch( Throwable e )
		{
			// Throwable, not Exception, so NoClassDefFoundError and ExceptionInInitializerError
			// also end here.
			return null;
		}
	}

	public static void logI( String msg )
	{
		// msg must not be null; Log throws on a null message.
		Log.i( TAG, msg );
	}

	public static void logE( String msg )
	{
		Log.e( TAG, msg );
	}
}
