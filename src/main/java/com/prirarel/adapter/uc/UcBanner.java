/*
 * Shows a banner ad from the SDK's banner controller inside a container the caller supplies.
 * show() hands its setup to UcEntry.adInit as a Runnable. That Runnable tears down any earlier
 * banner, sizes the new one from the width and height in extra, wraps its view in a centred
 * LinearLayout added to the container, applies the stored visibility and starts the load. One
 * NGABannerListener relays show, failure and close events to whichever IHbAdListener the latest
 * show() stored.
 */
package com.prirarel.adapter.uc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAErrorInfo;

import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;
import com.prirarel.ad.banner.BaseHbBanner;

import org.json.JSONObject;

public class UcBanner extends BaseHbBanner
{
	NGABannerController bannerController;
	ViewGroup container;
	NGABannerProperties bannerProperties;
	IHbAdListener listener;
	boolean visible = true;
	/**
	 * Created once per instance and reused by every show(); it reads the listener field when each
	 * event fires, so events go to the most recent listener.
	 */
	NGABannerListener bannerListener = new NGABannerListener()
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
				// The SDK's error code and message are copied into an HbAdError unchanged.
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
	};

	public void onDestory( Activity activity )
	{
		onDestroy( activity );
	}

	@Override public void onDestroy( final Activity activity )
	{
		if( bannerController != null )
		{
			bannerController.closeAd();
			// Clearing the reference makes a second onDestroy skip the close.
			bannerController = null;
		}
		if( container != null )
		{
			// Removes the wrapper layout and any other children of the container; the container
			// reference itself is kept.
			container.removeAllViews();
		}
	}

	/**
	 * The flag is stored even when no container exists yet; show() applies it.
	 */
	@Override public void setVisibility( boolean visible )
	{
		this.visible = visible;
		if( container != null )
		{
			if( visible )
			{
				container.setVisibility( View.VISIBLE );
			}
			else
			{
				container.setVisibility( View.GONE );
			}
		}
	}

	@Override public void show( final Activity activity, ViewGroup container, final String adId,
		final JSONObject extra, final IHbAdListener listener )
	{
		UcEntry.adInit( activity, new Runnable()
		{
			@Override public void run()
			{
				try
				{
					// A banner this instance showed before is closed and removed first.
					onDestroy( activity );
					// These are assigned after onDestroy so the teardown empties the previous
					// container, not the new one.
					UcBanner.this.listener = listener;
					UcBanner.this.container = container;
					if( bannerProperties != null )
					{
						bannerProperties = null;
					}
					bannerProperties = new NGABannerProperties();
					bannerProperties.setBottomMarginDP( 0 );
					bannerProperties.setBannerListener( bannerListener );
					int width = extra.getInt( "width" );
					int height = extra.getInt( "height" );
					final int ucWidth = width;
					// Since ucWidth equals width, this yields height: width 320 and height 50 give
					// 320 * 1.0 * 50 / 320 = 50. A width of 0 gives NaN, which the int cast turns
					// into 0. A missing key, or a null extra, throws and lands in the catch below.
					final int ucHeight = (int) ( ucWidth * 1.0 * height / width );
					bannerProperties.setImageSizeDP( ucWidth, ucHeight );
					bannerProperties.setVisibleScope( 1.0f );
					bannerController = new NGABannerController( activity, bannerProperties );
					bannerController.configAdSlotID( adId );
					View bannerView = bannerController.getBannerView();
					LinearLayout linearLayout = new LinearLayout( activity );
					linearLayout.setGravity( Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL ); //居中显示
					// The wrapper fills the container and centres the fixed-size banner view in
					// both directions.
					linearLayout.addView( bannerView, new LinearLayout.LayoutParams( ucWidth, ucHeight ) );
					container.addView( linearLayout, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ) );
					// Applies any flag stored by setVisibility before this container existed.
					setVisibility( visible );
					bannerController.loadAd();
				}
				catch( Exception e )
				{
					e.printStackTrace();
					if( listener != null )
					{
						listener.onAdFailed( new HbAdError( "UcBanner show error" ) );
					}
				}
			}
		} );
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

	@Override public void onStart( Activity activity )
	{
	}

	@Override public void onSaveInstanceState( Activity activity, Bundle outState )
	{
	}

	@Override public void onConfigurationChanged( Activity activity, Configuration newConfig )
	{
	}
}
