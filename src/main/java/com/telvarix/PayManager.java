/*
 * Keeps payment settings in static fields and chooses which pay type to use. loadPayTypes fills
 * payTypes from the "paytype" array of ConfigStore's config JSON, adding "third" when third-party
 * payment reported itself initialised. loadChannel reads the server's "use" preference and runs
 * choosePayChannel, which falls back from the server value to an asset default keyed by operator,
 * then to operator rules, then to a fixed order. saveConfig writes server values to preferences
 * and reloads the derived state. The choice reads operator and payTypes, so loadOperator and
 * loadPayTypes need to run before loadChannel.
 */
package com.telvarix;

import android.content.Context;

import com.nma.pay.entry.PayInfo;
import com.nma.pay.entry.PaySdk;
import com.nma.pay.entry.PayType;
import com.nma.util.ConfigStore;
import com.nma.util.common.Constants;
import com.nma.util.common.LogUtil;
import com.nma.util.common.StringUtil;
import com.nma.util.common.Tool;
import com.nma.util.phone.OperatorUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayManager
{
	public static boolean enabled;
	private static String operator; //当前机器的运营商channel
	/**
	 * Raw list of PayType. loadPayTypes appends without clearing, so calling it twice leaves
	 * duplicates; lookups return the first match.
	 */
	private static ArrayList payTypes = new ArrayList();
	private static PayType currentChannel; //当前选择的支付通道，优先用服务器下发的
	/**
	 * TimeRange entries in minutes after midnight, rebuilt in place by loadTimeLimits.
	 */
	private static ArrayList timeLimits = new ArrayList();
	private static JSONObject popupConfig;      //弹框开关
	private static List sdkList = new ArrayList();       //支持的支付sdk
	/**
	 * Read once when the class is initialised; later changes to the bridge's init state are not
	 * seen.
	 */
	private static boolean thirdPartyEnabled = ThirdPayBridge.getInstance().queryInitState();

	/**
	 * 获取支付信息.
	 *
	 * @param key     计费点标识
	 * @param channel 支付渠道
	 */
	public static PayInfo getPayInfo( String key, String channel )
	{
		// Example: getPayInfo("k1", "mm") takes code and price from paycode.k1.mm and name and
		// memo from paycode.k1, with myCode "k1"; a missing key, channel or channel entry gives
		// null.
		PayInfo payInfo = null;
		JSONObject json = ConfigStore.getBillingJson();
		if( json == null )
		{
			LogUtil.i( "没有计费文件。" );
			return null;
		}
		// A billing JSON without "paycode" gives null, as an unknown key does.
		JSONObject payCodeJson = json.optJSONObject( "paycode" );
		JSONObject payChannelJson = payCodeJson == null ? null : payCodeJson.optJSONObject( key );
		if( "third".equals( channel ) )
		{
			// The generic "third" channel becomes the bridge's concrete pay type, which is then
			// used as the sub-key; an empty answer makes the result null.
			channel = ThirdPayBridge.getInstance().queryThirdPayType();
			LogUtil.i( "对应的第三方的支付类型为：" + channel );
		}
		if( payChannelJson != null && StringUtil.isNotEmpty( channel ) )
		{
			JSONObject payInfoJson = payChannelJson.optJSONObject( channel );
			if( payInfoJson != null )
			{
				payInfo = new PayInfo();
				payInfo.code = payInfoJson.optString( Constants.KEY_CODE );
				payInfo.price = payInfoJson.optString( Constants.KEY_PRICE );
				payInfo.name = payChannelJson.optString( "name" );
				payInfo.content = payChannelJson.optString( "memo" );
				payInfo.myCode = key;
			}
		}
		return payInfo;
	}

	/**
	 * Tries, in order: the server's type if payTypes holds it exactly, the asset default for this
	 * operator, rules for the detected operator, then third, gd, mm, lt and dx. Example: server
	 * "dx" with payTypes holding only mm, a mobile operator and no asset default falls through to
	 * the fixed order and returns "mm".
	 */
	private static PayType choosePayChannel( Context context, PayType serverPayType )
	{
		//如果服务器下发的可用，并且是sdk本地有的，拿来用
		if( ( serverPayType != null ) && PayManager.isPayTypeSupported( serverPayType ) )
		{
			LogUtil.i( "走服务器下发的支付方式:" + serverPayType.type );
			return serverPayType;
		}
		//服务器下发有问题，服务器下发在配置文件里查看有没有默认支付配置的运营商支付方式
		PayType defaultPayType = loadDefaultPayType( context, operator );
		if( defaultPayType != null )
		{
			if( PayManager.isPayTypeSupported( defaultPayType ) )
			{
				LogUtil.i( "服务器下发方式不支持,走配置文件默认支付:"
					+ defaultPayType.type );
				return defaultPayType;
			}
		}
		//服务器下发和默认支付都没有可用的，则采用sdk判断
		LogUtil.i( "服务器和配置文件都没有支持的支付，走代码写死的支付选择方式..." );
		if( OperatorUtil.isMobile( context ) )
		{
			if( serverPayType != null )
			{
				// These checks ignore case, so a server value such as "GD", which failed the exact
				// check above, is returned unchanged when "gd" is supported and no asset default
				// applied.
				if ( "gd".equalsIgnoreCase( serverPayType.type )
					&& PayManager.isPayTypeSupported( new PayType( "gd" ) ) )
				{
					return serverPayType;
				}
				else if ( "mm".equalsIgnoreCase( serverPayType.type )
					&& PayManager.isPayTypeSupported( new PayType( "mm" ) ) )
				{
					return serverPayType;
				}
			}
			else
			{
				if ( PayManager.isPayTypeSupported( new PayType( "gd" ) ) )
				{
					return new PayType( "gd" );
				}
				else if ( PayManager.isPayTypeSupported( new PayType( "mm" ) ) )
				{
					return new PayType( "mm" );
				}
			}
		}
		else if( OperatorUtil.isUnicom( context ) )
		{
			if( serverPayType != null )
			{
				if ( "lt".equalsIgnoreCase( serverPayType.type )
					&& PayManager.isPayTypeSupported( new PayType( "lt" ) ) )
				{
					return serverPayType;
				}
			}
			else if ( PayManager.isPayTypeSupported( new PayType( "lt" ) ) )
			{
				return new PayType( "lt" );
			}
		}
		else if( OperatorUtil.isTelecom( context ) )
		{
			if( serverPayType != null )
			{
				if ( "dx".equalsIgnoreCase( serverPayType.type )
					&& PayManager.isPayTypeSupported( new PayType( "dx" ) ) )
				{
					return serverPayType;
				}
			}
			else if ( PayManager.isPayTypeSupported( new PayType( "dx" ) ) )
			{
				return new PayType( "dx" );
			}
		}
		else
		{
			//初始化的时候检查运营商是不是非移动联通电信，那么就检查当时服务器下发的支付方式sdk本地是不是支持，支持就用一下
			if( PayManager.isPayTypeSupported( serverPayType ) )
			{
				return serverPayType;
			}
		}
		//都没有匹配的支付初始选择值，所以要自己写死一个,第三方支付最高
		if ( PayManager.isPayTypeSupported( new PayType( "third" ) ) )
		{
			return new PayType( "third" );
		}
		//其他选择顺序为gd>mm>lt>dx
		if ( PayManager.isPayTypeSupported( new PayType( "gd" ) ) )
		{
			return new PayType( "gd" );
		}
		if ( PayManager.isPayTypeSupported( new PayType( "mm" ) ) )
		{
			return new PayType( "mm" );
		}
		if ( PayManager.isPayTypeSupported( new PayType( "lt" ) ) )
		{
			return new PayType( "lt" );
		}
		if ( PayManager.isPayTypeSupported( new PayType( "dx" ) ) )
		{
			return new PayType( "dx" );
		}
		// Null when payTypes holds none of these; getCurrentChannel then reports "uk".
		return null;
	}

	/**
	 * Reads the asset named by Constants.PAY_TYPE_ASSET as a JSON object keyed by the first two
	 * characters of the operator, or by "unknow" for "uk". Example: operator "uk" looks up
	 * "unknow", and so does a one-character operator. Malformed JSON or an empty value gives null.
	 */
	private static PayType loadDefaultPayType( Context context,
		String operatorType )
	{
		String jsonContent = Tool.getStringByAssetName( context,
			Constants.PAY_TYPE_ASSET, TextEncoding.UTF8 );
		if( StringUtil.isNotEmpty( operatorType ) && StringUtil.isNotEmpty( jsonContent ) )
		{
			try
			{
				JSONObject defaultsJson = new JSONObject( jsonContent );
				String key = "unknow";
				if( "uk".equals( operatorType ) || StringUtil.isEmpty( operatorType ) )
				{
					key = "unknow";
				}
				else if( operatorType.length() >= 2 )
				{
					key = operatorType.substring( 0, 2 );
				}
				String payType = defaultsJson.optString( key );
				LogUtil.i( key + "默认支付方式:" + payType );
				if( StringUtil.isNotEmpty( payType ) )
				{
					return new PayType( payType );
				}
			}
			catch( JSONException e )
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Linear scan with exact, case-sensitive comparison; empty or unmatched channels give null.
	 */
	public static PayType findPayType( String channel )
	{
		if( StringUtil.isEmpty( channel ) )
		{
			return null;
		}
		for( int i = 0; i < payTypes.size(); i++ )
		{
			if( channel.equals( ( (PayType) payTypes.get( i ) ).type ) )
			{
				return (PayType) payTypes.get( i );
			}
		}
		return null;
	}

	public static ArrayList getTimeLimits()
	{
		return timeLimits;
	}

	/**
	 * 保存服务器下发配置.
	 */
	public static void saveConfig( Context context, JSONObject json )
	{
		if( json != null )
		{
			// "use" gates the channel and timeLimit updates: without it neither is touched, while
			// payPopup is handled on its own.
			String use = json.optString( "use" );
			if( !StringUtil.isEmpty( use ) )
			{
				PrefsWriter.write( context, Constants.PREFS_NAME, Constants.KEY_USE,
					use, Constants.PREFS_MODE );
				loadChannel( context );
				String timeLimit = json.optString( "timeLimit" );
				PrefsWriter.write( context, Constants.PREFS_NAME, "timeLimit",
					timeLimit, Constants.PREFS_MODE );
				// loadChannel above already reloaded limits from the old stored value, so this
				// second load is what picks up the one just written.
				loadTimeLimits( context );
			}
			String payPopup = json.optString( "payPopup" );
			if( !StringUtil.isEmpty( payPopup ) )
			{
				PrefsWriter.write( context, Constants.PREFS_NAME, "payPopup",
					payPopup, Constants.PREFS_MODE );
				loadPayPopup( context );
			}
		}
	}

	//读取是否弹退出弹窗的配置
	public static boolean isPopupExitEnabled( Context context )
	{
		boolean isTangChuang = false;
		try
		{
			// The value from Tool.getMetaData, with "false" as the default; Boolean.valueOf yields
			// true only for "true" in any letter case, and any exception leaves false.
			String ret = Tool.getMetaData( context, "Mars_isTangChuang", "false" );
			isTangChuang = Boolean.valueOf( ret );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			LogUtil.e( "获取是否弹火星退出弹窗出错..." );
		}
		return isTangChuang;
	}

	public static boolean isPayTypeSupported( PayType payType )
	{
		if( payType != null )
		{
			if( StringUtil.isEmpty( payType.type ) )
			{
				return false;
			}
			for( int i = 0; i < payTypes.size(); i++ )
			{
				if( payType.type.equals( ( (PayType) payTypes.get( i ) ).type ) )
				{
					return true;
				}
			}
		}
		return false;
	}

	public static int getPopupFlag( String opPos )
	{
		int res = 0;
		if( popupConfig != null )
		{
			String ret = popupConfig.optString( opPos );
			// Only the exact string "1" yields 1; a missing position, "0" or "true" yields 0.
			if( !StringUtil.isEmpty( ret ) && "1".equals( ret ) )
			{
				res = 1;
			}
		}
		return res;
	}

	public static void loadPayTypes()
	{
		try
		{
			JSONObject json = ConfigStore.getConfigJson();
			if( json == null )
			{
				LogUtil.i( "没有配置信息" );
				return;
			}
			// Each element is an object mapping type names to codes; for example,
			// [{"mm":"c1","gd":"c2"}] adds two entries. An exception, such as when "paytype" is
			// absent, skips the rest, including the "third" entry and the sdk list addition.
			JSONArray payTypeArray = json.optJSONArray( "paytype" );
			for( int k = 0; k < payTypeArray.length(); k++ )
			{
				JSONObject payTypeJson = payTypeArray.getJSONObject( k );
				Iterator<String> keys = payTypeJson.keys();
				while( keys.hasNext() )
				{
					PayType ptype = new PayType();
					ptype.type = keys.next();
					ptype.code = payTypeJson.getString( ptype.type );
					payTypes.add( ptype );
				}
			}
			if( isThirdPartyEnabled() )
			{
				PayType ptype = new PayType();
				ptype.type = "third";
				payTypes.add( ptype );
			}
			else
			{
				LogUtil.i( "不支持第三方支付..." );
			}
			PaySdk sdk = new PaySdk( "mssdk" );
			sdkList.add( sdk );
		}
		catch( Exception e )
		{
			LogUtil.e( "初始化支持的支付SDK出错..." );
		}
	}

	public static boolean isOptionOne()
	{
		return "001".equals( 9 );
	}

	public static boolean isOptionTwo()
	{
		return "002".equals( 9 );
	}

	public static boolean isOptionThree()
	{
		return "003".equals( 9 );
	}

	public static boolean isOptionFour()
	{
		return "007".equals( 9 );
	}

	public static void loadOperator( Context context )
	{
		// choosePayChannel reads this through loadDefaultPayType, so it needs to be set before
		// loadChannel.
		operator = OperatorUtil.getOperator( context );
	}

	public static PayParam getPayParam( String channel )
	{
		PayParam param = null;
		JSONObject json = ConfigStore.getBillingJson();
		if( json == null )
		{
			LogUtil.i( "获取对应支付sdk的appid和appkey失败，没有计费文件。" );
			return null;
		}
		// Reads appid and appkey from payParam.<channel>; a channel without an entry gives null.
		JSONObject payParamJson = json.optJSONObject( "payParam" ).optJSONObject( channel );
		if( payParamJson != null )
		{
			param = new PayParam();
			param.appId = payParamJson.optString( "appid" );
			param.appKey = payParamJson.optString( "appkey" );
		}
		return param;
	}

	public static String getCurrentChannel()
	{
		if( currentChannel != null )
		{
			return currentChannel.type;
		}
		// "uk" covers both the time before loadChannel and a choice that found no supported type.
		return "uk";
	}

	public static void loadChannel( Context context )
	{
		//从服务器下发的配置信息读取支付方式
		String usePt = PrefsReader.read( context, Constants.PREFS_NAME, Constants.KEY_USE,
			"", Constants.PREFS_MODE );
		// An empty preference passes null, which steers the operator rules to their own defaults.
		if( !StringUtil.isEmpty( usePt ) )
		{
			currentChannel = choosePayChannel( context, new PayType( usePt ) );
		}
		else
		{
			currentChannel = choosePayChannel( context, null );
		}
		loadTimeLimits( context );
	}

	public static String getChannelCode()
	{
		// Code of the chosen type from payTypes, or "uk" when that type has no exact entry, as
		// with a "GD" kept by the case-insensitive rule.
		PayType payType = PayManager.findPayType( getCurrentChannel() );
		if( payType != null )
		{
			return payType.code;
		}
		return "uk";
	}

	public static void loadTimeLimits( Context context )
	{
		// Cleared first, so a missing or malformed stored value leaves no limits, and a parse
		// error keeps only the ranges read before it.
		timeLimits.clear();
		String jsonContent = PrefsReader.read( context, Constants.PREFS_NAME, "timeLimit", "",
			Constants.PREFS_MODE );
		if( !StringUtil.isEmpty( jsonContent ) )
		{
			try
			{
				JSONArray ranges = new JSONArray( jsonContent );
				if( ranges != null && ranges.length() > 0 )
				{
					for( int i = 0; i < ranges.length(); i++ )
					{
						JSONObject json = ranges.getJSONObject( i );
						String from = json.optString( "from" );
						String to = json.optString( "to" );
						if( !StringUtil.isEmpty( from ) && !StringUtil.isEmpty( to ) )
						{
							String fromParts[] = from.split( ":" );
							String toParts[] = to.split( ":" );
							// Example: "08:30" gives 8 * 60 + 30 = 510 and "22:00" gives 1320.
							// Ranges are stored as given, so 22:00 to 06:00 becomes (1320, 360). A
							// part that is not a number throws NumberFormatException, which the
							// JSONException handler does not catch.
							int fromMinute = Integer.parseInt( fromParts[0] ) * 60 + Integer.parseInt( fromParts[1] );
							int toMinute = Integer.parseInt( toParts[0] ) * 60 + Integer.parseInt( toParts[1] );
							timeLimits.add( new TimeRange( fromMinute, toMinute ) );
						}
					}
				}
			}
			catch( JSONException e )
			{
				e.printStackTrace();
			}
		}
	}

	public static void loadPayPopup( Context context )
	{
		//读取弹窗开关
		String jsonContent = PrefsReader.read( context, Constants.PREFS_NAME, "payPopup", "",
			Constants.PREFS_MODE );
		if( !StringUtil.isEmpty( jsonContent ) )
		{
			try
			{
				popupConfig = new JSONObject( jsonContent );
			}
			catch( JSONException e )
			{
				e.printStackTrace();
			}
		}
	}

	public static boolean isThirdPartyEnabled()
	{
		return thirdPartyEnabled;
	}

	public static ArrayList getPayTypes()
	{
		return payTypes;
	}

	public static List getSdkList()
	{
		return sdkList;
	}
}
