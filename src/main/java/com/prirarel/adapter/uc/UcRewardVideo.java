/*
 * Loads and later plays a rewarded video through the SDK's video controller, in two steps. load()
 * destroys any earlier controller. Then, inside the Runnable given to UcEntry.adInit, it builds a
 * new auto-play controller for the slot, attaches a listener and starts loading; the listener's
 * onLoad sets ready. show() plays only when a controller exists and ready is true, and otherwise
 * reports why it cannot. The videoController and ready fields are shared by load's callbacks,
 * show() and onDestroy().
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

public class UcRewardVideo implements IHbAd
{
	NGAVideoController videoController;
	IHbAdListener listener;
	/**
	 * Set true by onLoad; a later load or destroy clears it.
	 */
	boolean ready = false;

	public void onDestory( Activity activity )
	{
		onDestroy( activity );
	}

	@Override public void setVisibility( boolean visible )
	{
	}

	@Override public boolean isReady()
	{
		return ready;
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
			// The controller is destroyed and dropped, so a later show() takes the not-loaded
			// branch.
			videoController.destroyAd();
			videoController = null;
		}
		ready = false;
	}

	@Override public void show( final Activity activity, ViewGroup layout, final String adId, JSONObject extra,
		final IHbAdListener listener )
	{
		this.listener = listener;
		// Example: show() right after onDestroy, or before the load Runnable has built a
		// controller, gets code 110; show() once the controller exists but before onLoad gets the
		// not-ready error, which has no code.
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
					// Inside this anonymous class, listener means load()'s parameter, which hides
					// the field, so SDK events go to the listener passed to load() even if show()
					// was later called with another.
					videoController.setControllerEventListener( new NGAVideoListener()
					{
						@Override
						public void onLoad()
						{
							// ready is set before load success is reported, so a show() called
							// from onAdLoadSuccess finds it true.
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

						// Playback progress events are not relayed.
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

						@Override
						public void onAwardVerify( boolean verified, NGARewardItem rewardItem )
						{
							// Forwarded only when the SDK verified the reward.
							if( verified && listener != null )
							{
								listener.onAwardVerify();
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
					} );
					// Loading starts only after the slot and the listener are set.
					videoController.loadAd();
				}
				catch( Exception e )
				{
					e.printStackTrace();
					// An exception during setup leaves videoController either null or never
					// loaded, so a later show() fails as well.
					if( listener != null )
					{
						listener.onAdFailed( new HbAdError( "UcReward show error" ) );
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
