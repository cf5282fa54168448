package com.nortarix.monetization.ads.mediators.IronSource;

import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

public class IronSourceInitializer implements InitializerInterface
{
	private static final String TAG = "Fenwick";
	/**
	 * This placeholder is replaced in the static block as soon as the class is loaded.
	 */
	public static String IRON_SOURCE_APP_KEY = "SUPERSONIC_ID"; //This is just a dummy value, it is overridden below this.

	private InitializerListenerInterface mInitializerListener;

	/**
	 * Class loading reads a string resource, so AdsModule._activity must be set before this class
	 * is first touched.
	 */
	static
	{
		IRON_SOURCE_APP_KEY = AdsModule._activity.getString(R.string.iron_source_app_id);
	}

	public IronSourceInitializer()
	{
		//Passing GDPR NPA to the mediator layer.
		if(AdsModule.sBridge != null && AdsModule.sBridge.getSharedPreferncesInstance() != null
				&& AdsModule._activity != null)
		{
			// The stored "npa" flag, which defaults to false, goes to Firebase as is; IronSource is
			// given consent only when non-personalized ads were not asked for.
			boolean gdprNPA = AdsModule.sBridge.getSharedPreferncesInstance().getBoolean("npa", false);
			FirebaseAnalytics.getInstance(AdsModule._activity).setUserProperty("useNPA", String.valueOf(gdprNPA));
			IronSource.setConsent(!gdprNPA);
			Logger.logmsg("new_gdpr", "IronSource onConsentInfoUpdated setting firebase user property useNPA to [%s]",
					String.valueOf(gdprNPA));
		}

		Log.i(TAG,"IronSourceInitializer: C'tor + Integration Helper.") ;

		// Integration validation runs only when logging is enabled, and any exception it throws is
		// ignored so it cannot stop the constructor.
		try
		{
			if(Logger.isLoggingEnabled())
				IntegrationHelper.validateIntegration(AdsModule._activity);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public boolean bannerInitialized()
	{
		return false;
	}

	@Override
	public boolean interstitialInitialized()
	{
		return false; //The same as bannerInitialized().
	}

	@Override
	public boolean rewardedVideoInitialized()
	{
		return false; //The same as bannerInitialized().
	}

	@Override
	public void initBanner()
	{
		IronSource.init(AdsModule._activity,IRON_SOURCE_APP_KEY,
				IronSource.AD_UNIT.BANNER);

		// The listener must be set with setListener before any init method is called; otherwise
		// this line throws.
		mInitializerListener.bannerInitialized(AdsModule.Mediators.IronSource.name());
	}

	@Override
	public void initInterstitial()
	{
		IronSource.init(AdsModule._activity,IRON_SOURCE_APP_KEY,
				IronSource.AD_UNIT.INTERSTITIAL);

		mInitializerListener.interstitialInitialized(AdsModule.Mediators.IronSource.name());
	}

	/**
	 * The callback is sent without initializing the SDK here; IronSource_RewardedVideo.load
	 * performs the rewarded-video init.
	 */
	@Override
	public void initRewardedVideo()
	{
		//IronSource for RV is initialized inside the IronSource_RewardedVideo class.
		mInitializerListener.rewardedVideoInitialized(AdsModule.Mediators.IronSource.name());
	}

	@Override
	public void setListener(InitializerListenerInterface listener)
	{
		this.mInitializerListener = listener;
	}
}
