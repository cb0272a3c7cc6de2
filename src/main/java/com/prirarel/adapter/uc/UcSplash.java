/*
 * Shows a splash ad through the static NGAWelcomeController.show, so no controller is kept.
 * load(), onDestroy() and the lifecycle hooks do nothing, and isReady() always returns true.
 * show() stores the listener and, inside the Runnable given to UcEntry.adInit, builds fresh
 * welcome properties with the skip button on and the shared listener, then passes them to the SDK
 * with the slot ID. The shared NGAWelcomeListener relays show, failure, click and close events.
 */
package com.prirarel.adapter.uc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import cn.sirius.nga.properties.NGAErrorInfo;
import cn.sirius.nga.properties.NGAWelcomeController;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;

import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import org.json.JSONObject;

public class UcSplash implements IHbAd
{
	NGAWelcomeProperties welcomeProperties;
	IHbAdListener listener;
	/**
	 * Made once per instance; it reads the listener field when each event fires, so the latest
	 * show() decides who is told.
	 */
	NGAWelcomeListener welcomeListener = new NGAWelcomeListener()
	{
		@Override
		public void onShow()
		{
			if( listener != null )
			{
				listener.onAdShown();
			}
		}

		@Override
		public void onFailed( NGAErrorInfo errorInfo )
		{
			if( listener != null )
			{
				listener.onAdFailed( new HbAdError( errorInfo.getErrorCode(), errorInfo.getMessage() ) );
			}
		}

		// Load completion is not relayed, so callers get no load-success event for splashes.
		@Override
		public void onAdLoaded()
		{
		}

		@Override
		public void onClicked()
		{
			if( listener != null )
			{
				listener.onAdClicked();
			}
		}

		@Override
		public void onClosed()
		{
			if( listener != null )
			{
				listener.onAdClose();
			}
		}
	};

	public void onDestory( Activity activity )
	{
		onDestroy( activity );
	}

	@Override public void onStart( Activity activity )
	{
	}

	@Override public void load( final Activity activity, ViewGroup layout, final String adId, JSONObject extra,
		final IHbAdListener listener )
	{
	}

	@Override public void setVisibility( boolean visible )
	{
	}

	@Override public boolean isReady()
	{
		return true;
	}

	@Override public void onConfigurationChanged( Activity activity, Configuration newConfig )
	{
	}

	@Override public void onDestroy( final Activity activity )
	{
	}

	@Override public void onNewIntent( Activity activity, Intent intent )
	{
	}

	@Override public void onStop( Activity activity )
	{
	}

	@Override public void onResume( Activity activity )
	{
	}

	@Override public void onPause( Activity activity )
	{
	}

	@Override public void onRestart( Activity activity )
	{
	}

	@Override public void show( final Activity activity, ViewGroup layout, final String adId, JSONObject extra,
		final IHbAdListener listener )
	{
		this.listener = listener;
		UcEntry.adInit( activity, new Runnable()
		{
			@Override public void run()
			{
				try
				{
					if( welcomeProperties != null )
					{
						welcomeProperties = null;
					}
					welcomeProperties = new NGAWelcomeProperties();
					welcomeProperties.setSkipBtnShow( true ); //是否展示跳过按钮
					welcomeProperties.setWelcomeListener( welcomeListener );
					// The last argument is true only when show() was given a null listener.
					NGAWelcomeController.show( activity, adId, welcomeProperties, listener == null );
				}
				catch( Exception e )
				{
					e.printStackTrace();
					// Exceptions during setup are reported as one generic error.
					if( listener != null )
					{
						listener.onAdFailed( new HbAdError( "UcSplash show error" ) );
					}
				}
			}
		} );
	}

	@Override public void onSaveInstanceState( Activity activity, Bundle outState )
	{
	}
}
