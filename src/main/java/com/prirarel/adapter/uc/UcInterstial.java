/*
 * Shows an interstitial ad through the SDK's insert controller. load() does nothing and isReady()
 * always returns true, so all the work happens in show(). It stores the listener, then, inside the
 * Runnable given to UcEntry.adInit, replaces any earlier controller with a new one for the slot,
 * sets automatic video play and the shared listener, and loads. The shared NGAInsertListener
 * relays show, failure, close and click events to the stored listener.
 */
package com.prirarel.adapter.uc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import cn.sirius.nga.properties.NGAErrorInfo;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.VideoOption;

import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import org.json.JSONObject;

public class UcInterstial implements IHbAd
{
	NGAInsertController insertController;
	NGAInsertProperties insertProperties;
	IHbAdListener listener;
	NGAInsertListener insertListener = new NGAInsertListener()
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

		@Override
		public void onClosed()
		{
			if( listener != null )
			{
				listener.onAdClose();
			}
		}

		@Override
		public void onClicked()
		{
			if( listener != null )
			{
				listener.onAdClicked();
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

	/**
	 * Returns true in every state, because no loading happens before show().
	 */
	@Override public boolean isReady()
	{
		return true;
	}

	@Override public void onDestroy( final Activity activity )
	{
		if( insertController != null )
		{
			// The ad is cancelled before it is closed; dropping the reference lets a second call
			// skip both.
			insertController.cancelAd();
			insertController.closeAd();
			insertController = null;
		}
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

	@Override public void setVisibility( boolean visible )
	{
	}

	@Override public void show( final Activity activity, ViewGroup container, final String adId,
		final JSONObject extra, final IHbAdListener listener )
	{
		this.listener = listener;
		UcEntry.adInit( activity, new Runnable()
		{
			@Override public void run()
			{
				try
				{
					// Each show() tears down the previous controller the same way onDestroy does,
					// so one instance holds at most one interstitial.
					if( insertController != null )
					{
						insertController.cancelAd();
						insertController.closeAd();
						insertController = null;
					}
					insertController = new NGAInsertController( activity, adId );
					// 设置插屏的视频播放策略
					insertController.setVideoPlayPolicy(
						VideoOption.VideoPlayPolicy.AUTO );
					// The listener is attached before loadAd so no event from this load is missed.
					insertController.setControllerEventListener( insertListener );
					insertController.loadAd();
				}
				catch( Exception e )
				{
					e.printStackTrace();
					// Setup exceptions reach the caller as a single generic error.
					if( listener != null )
					{
						listener.onAdFailed( new HbAdError( "UcInterstial show error" ) );
					}
				}
			}
		} );
	}

	@Override public void onSaveInstanceState( Activity activity, Bundle outState )
	{
	}

	@Override public void onConfigurationChanged( Activity activity, Configuration newConfig )
	{
	}
}
