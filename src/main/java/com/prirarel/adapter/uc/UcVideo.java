/*
 * Loads, then plays, a video ad through the SDK's video controller. load() destroys any previous
 * controller. Then, inside the Runnable handed to UcEntry.adInit, it creates an auto-play
 * controller for the slot, attaches a listener and loads; that listener's onLoad sets ready and
 * reports load success. show() calls showAd only when a controller exists and ready is true, and
 * otherwise reports a failure. Reward verification callbacks are received but not relayed.
 */
package com.prirarel.adapter.uc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import cn.sirius.nga.properties.NGAErrorInfo;
import cn.sirius.nga.properties.NGARewardItem;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.VideoOption;

import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import org.json.JSONObject;

public class UcVideo implements IHbAd
{
	NGAVideoController videoController;
	/**
	 * Set by onLoad; a later load or destroy clears it.
	 */
	boolean ready = false;
	IHbAdListener listener;

	public void onDestory( Activity activity )
	{
		onDestroy( activity );
	}

	@Override public void setVisibility( boolean visible )
	{
	}

	@Override public void onConfigurationChanged( Activity activity, Configuration newConfig )
	{
	}

	@Override public void onNewIntent( Activity activity, Intent intent )
	{
	}

	@Override public void onDestroy( final Activity activity )
	{
		if( videoController != null )
		{
			videoController.destroyAd();
			videoController = null;
		}
		// ready is cleared even when no controller existed, so isReady() is false after any
		// destroy.
		ready = false;
	}

	@Override public boolean isReady()
	{
		return ready;
	}

	@Override public void show( final Activity activity, ViewGroup layout, final String adId, JSONObject extra,
		final IHbAdListener listener )
	{
		this.listener = listener;
		// Example: show() after onDestroy, or before the setup Runnable has created a controller,
		// gives error 110; show() once the controller exists but before onLoad gives the not-ready
		// error, which has no code.
		if( videoController != null )
		{
			if( isReady() )
			{
				videoController.showAd();
			}
			else
			{
				if( listener != null )
				{
					listener.onAdFailed( new HbAdError( "The video is not ready" ) );
				}
			}
		}
		else
		{
			if( listener != null )
			{
				listener.onAdFailed( new HbAdError( 110, "The video has not been loaded." ) );
			}
		}
	}

	@Override public void load( final Activity activity, ViewGroup layout, final String adId, JSONObject extra,
		final IHbAdListener listener )
	{
		this.listener = listener;
		// The previous controller is destroyed, so nothing shows until this load succeeds.
		onDestroy( activity );
		UcEntry.adInit( activity, new Runnable()
		{
			@Override public void run()
			{
				try
				{
					videoController = new NGAVideoController( activity );
					videoController.canAutoPlay( true );
					videoController.setVideoPlayPolicy(
							VideoOption.VideoPlayPolicy.AUTO );  // 设置视频的播放策略，为自动播放
					videoController.configAdSlotID( adId );
					// Inside this anonymous listener, listener is load()'s parameter, which hides
					// the field, so events reach the listener given to load(), not one later
					// passed to show().
					videoController.setControllerEventListener( new NGAVideoListener()
					{
						@Override
						public void onLoad()
						{
							// Set before the success callback so the listener can call show() from
							// it.
							ready = true;
							if( listener != null )
							{
								listener.onAdLoadSuccess();
							}
						}

						@Override
						public void onShow()
						{
							if( listener != null )
							{
								listener.onAdShown();
							}
						}

						// Play, pause, resume and finish events are dropped.
						@Override
						public void onPlay()
						{
						}

						@Override
						public void onPause()
						{
						}

						@Override
						public void onResume()
						{
						}

						@Override
						public void onFinish()
						{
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
						public void onClicked()
						{
							if( listener != null )
							{
								listener.onAdClicked();
							}
						}

						// Reward results are ignored here, so this class never calls
						// onAwardVerify.
						@Override
						public void onAwardVerify( boolean verified, NGARewardItem rewardItem )
						{
						}

						@Override
						public void onClosed()
						{
							if( listener != null )
							{
								listener.onAdClose();
							}
						}
					} );
					videoController.loadAd();
				}
				catch( Exception e )
				{
					// If setup fails after the controller was created, ready stays false and
					// show() reports not ready; if it fails earlier, show() reports 110.
					e.printStackTrace();
					if( listener != null )
					{
						listener.onAdFailed( new HbAdError( "UcVideo show error" ) );
					}
				}
			}
		} );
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

	@Override public void onStart( Activity activity )
	{
	}

	@Override public void onSaveInstanceState( Activity activity, Bundle outState )
	{
	}
}
