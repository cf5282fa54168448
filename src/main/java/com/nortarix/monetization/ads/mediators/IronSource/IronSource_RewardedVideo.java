/*
 * Wraps IronSource rewarded video behind RewardedVideoInterface. The constructor uses the device's
 * ANDROID_ID as the user id and registers this instance as the SDK listener. load() initialises
 * the SDK for rewarded video, and availability changes reach mListener. show() stores the zone and
 * marks the video as skipped; the reward callback clears that mark, and the close callback reports
 * both values. Both of these fields are static, so all instances share them, and setListener must
 * be called before any SDK callback, since the callbacks call mListener directly.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.os.Build;
import android.provider.Settings;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Locale;

public class IronSource_RewardedVideo implements RewardedVideoInterface, RewardedVideoListener
{
	private RewardedVideoListenerInterfce mListener;
	/**
	 * True means skipped; it stays true unless onRewardedVideoAdRewarded runs before the close
	 * callback.
	 */
	private static boolean isSkiped = true;
	private static String Zone = "";
	private boolean monitizationEnable = true;

	public IronSource_RewardedVideo()
	{
		// Below the CUPCAKE API level the user id is the empty string.
		String userId = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) ? Settings.Secure.getString(AdsModule._activity.getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID) : "";

		IronSource.setUserId(userId);

		IronSource.setRewardedVideoListener(this);
		Logger.logmsg("Rewarded_Videos", "IronSource Rewarded Setting listener for ironSource Rewarded video");

		if(Logger.isLoggingEnabled())
			IntegrationHelper.validateIntegration(AdsModule._activity);
	}

	@Override
	public void load()
	{
		Logger.logmsg("Rewarded_Videos","IronSource Rewarded initializing ironSource Rewarded video");
		// The result arrives as onRewardedVideoAvailabilityChanged, which passes it on to
		// mListener.
		IronSource.init(AdsModule._activity,IronSourceInitializer.IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.REWARDED_VIDEO);
	}

	@Override public void onResume()
	{
	}

	@Override public void onPause()
	{
	}

	@Override public void onDestroy()
	{
	}

	@Override
	public void setListener(RewardedVideoListenerInterfce listener)
	{
		this.mListener = listener;
	}

	@Override
	public CharSequence getMediatorName()
	{
		return AdsModule.Mediators.IronSource.name();
	}

	@Override public boolean canShow()
	{
		return IronSource.isRewardedVideoAvailable();
	}

	@Override
	public void show(String zone)
	{
		// Resetting before each show keeps a reward from an earlier video from marking this one as
		// finished.
		isSkiped = true;
		Zone = zone;
		CrossPromotion.nativeOpened();
		IronSource.showRewardedVideo(zone);
		// The start is reported as soon as the show is requested, not when
		// onRewardedVideoAdStarted arrives.
		AdsModule.sBridge.reportVideoStarted("IronSourceRV");
	}

	@Override
	public void hide()
	{

	}

	@Override
	public void onRewardedVideoAdStarted()
	{
		Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(),"IronSource Rewarded video ad started"));
	}

	@Override
	public void onRewardedVideoAdEnded()
	{
		Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(),"IronSource Rewarded video ad ended"));
	}

	@Override
	public void onRewardedVideoAdOpened()
	{
		Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(),"IronSource Rewarded video ad opened"));
	}

	@Override
	public void onRewardedVideoAdClosed()
	{
		// The one finished result of the show: not skipped once the reward callback has run.
		mListener.videoFinished(Zone, isSkiped);
		// The close is reported to the bridge as a video tap, after the listener has the result.
		AdsModule.sBridge.reportVideoTap("IronSourceRV");
		Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(),"IronSource Rewarded video ad closed"));
	}

	@Override
	public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError)
	{
		// A show failure is only logged; mListener gets no videoFinished call for that show.
		Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(),"IronSource Rewarded video ad failed to show error is --> %s",
				ironSourceError.getErrorMessage()));
	}

	@Override
	public void onRewardedVideoAdClicked(Placement placement)
	{
		Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(),"IronSource Rewarded video ad clicked placement is --> %s",
				placement.getPlacementName()));
	}

	@Override
	public void onRewardedVideoAvailabilityChanged(boolean available)
	{
		Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(),"IronSource Rewarded video ad availability changed to %b", available));

		if (monitizationEnable)
		{
			// Each availability change is forwarded while monitizationEnable is true.
			mListener.videoAvailable(available);
		}

	}

	@Override
	public void onRewardedVideoAdRewarded(Placement placement)
	{
		// The bridge hears of the reward at once; the listener hears of it only through the close
		// callback.
		AdsModule.sBridge.reportVideoEnded("IronSourceRV");
		// The log line needs a placement and a placement name; the reward flag below is cleared
		// either way.
		if(Locale.getDefault() != null && placement != null && placement.getPlacementName() != null )
		Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(),"IronSource Rewarded video ad rewarded, placement name is  --> %s",
				placement.getPlacementName()));

		// The later close callback reports the video as not skipped.
		isSkiped = false;
	}
}
