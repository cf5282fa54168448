/*
 * Chooses which mediator serves banners, interstitials and rewarded videos, and starts the
 * matching initializers. The constructor writes the current static mediator choices into
 * RemoteConfigDefaultValues as priority codes. startInitialization then reads a priority for each
 * ad type from RemoteConfigManger, overwrites the static mediator fields, and calls the matching
 * init method on a lazily created, cached initializer. When ENABLE_WATER_FALL is on, AdMob and
 * IronSource are both started for every ad type whatever the priorities say. The get methods build
 * a new ad object on each call for AdMob or IronSource and return null otherwise.
 */
package com.nortarix.monetization.ads.mediators;

import android.util.Log;

import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigDefaultValues;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.AppConfig;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobBanner;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInitializer;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInterstitial;
import com.nortarix.monetization.ads.mediators.AdMob.AdMob_RewardedVideo;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceBanner;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceInitializer;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceInterstitial;
import com.nortarix.monetization.ads.mediators.IronSource.IronSource_RewardedVideo;

public class MediationSelector {
    /**
     * These fields are public and static, so the choice is shared by every instance and can be
     * read elsewhere. They start as AdMob and are overwritten by SetMediatorPriority.
     */
    public static AdsModule.Mediators BannerMediator = AdsModule.Mediators.AdMob;
    public static AdsModule.Mediators InterstitialMediator = AdsModule.Mediators.AdMob;
    public static AdsModule.Mediators RewardedVideoMediator = AdsModule.Mediators.AdMob;

    private AdsModule mAdsModule;
    private IronSourceInitializer ironSourceInitializer;
    private AdMobInitializer adMobInitializer;

    private boolean alreadyInit_Banner = false;
    private boolean alreadyInit_Inter = false;
    private boolean alreadyInit_RV = false;

    private int mNumberOfRvMediatorsInitialized = 0;

    public MediationSelector(AdsModule adsModule) {
        mAdsModule = adsModule;

        // This runs before any remote value is read, so the defaults mirror the static fields at
        // construction time. With the AdMob starting values, all three defaults become 1.
        RemoteConfigDefaultValues.Ads.MEDIATOR_BANER_PREORITY = getDefaultMediatorPraiorityAsInt(BannerMediator);
        RemoteConfigDefaultValues.Ads.MEDIATOR_INTERSTITIAL_PREORITY = getDefaultMediatorPraiorityAsInt(InterstitialMediator);
        RemoteConfigDefaultValues.Ads.MEDIATOR_RV_PREORITY = getDefaultMediatorPraiorityAsInt(RewardedVideoMediator);
    }

    // Priority codes: 1 = AdMob, 2 = IronSource, 3 = MoPub
    private int getDefaultMediatorPraiorityAsInt(AdsModule.Mediators mediator) {
        if (mediator == AdsModule.Mediators.AdMob) {
            return 1;
        } else if (mediator == AdsModule.Mediators.IronSource) {
            return 2;
        } else if (mediator == AdsModule.Mediators.MoPub) {
            return 3;
        }

        // Any mediator not listed above falls back to 1, the same code used for AdMob.
        return 1;
    }

    public void SetMediatorPriority(RemoteConfigManger.Selectors adtype) {
        Logger.logmsg("mediator_priority", "Setting mediator priority for ad of type [%s]", adtype.name());

        int priorityFromFirebase = RemoteConfigManger.getInstance().getMediatorPriority(adtype);

        Logger.logmsg("mediator_priority", "Priority received from firebase for ad of type [%s] is [%d]", adtype.name(), priorityFromFirebase);

        // Codes 1, 2 and 3 map to AdMob, IronSource and MoPub. Any other value matches no case, so
        // that ad type keeps its previous mediator. For example, 2 for RewardedVideo sets
        // RewardedVideoMediator to IronSource and leaves Banner and Interstitial unchanged.
        switch (priorityFromFirebase) {
            case 1:
                if (RemoteConfigManger.Selectors.Banner == adtype) {
                    BannerMediator = AdsModule.Mediators.AdMob;
                    Logger.logmsg("mediator_priority", "Setting mediator of banner to [%s]", BannerMediator.name());
                } else if (RemoteConfigManger.Selectors.Interstitial == adtype) {
                    InterstitialMediator = AdsModule.Mediators.AdMob;
                    Logger.logmsg("mediator_priority", "Setting mediator of interstitial to [%s]", InterstitialMediator.name());
                } else if (RemoteConfigManger.Selectors.RewardedVideo == adtype) {
                    RewardedVideoMediator = AdsModule.Mediators.AdMob;
                    Logger.logmsg("mediator_priority", "Setting mediator of RV to [%s]", RewardedVideoMediator.name());
                }
                break;
            case 2:
                if (RemoteConfigManger.Selectors.Banner == adtype) {
                    BannerMediator = AdsModule.Mediators.IronSource;
                    Logger.logmsg("mediator_priority", "Setting mediator of Banner to [%s]", BannerMediator.name());
                } else if (RemoteConfigManger.Selectors.Interstitial == adtype) {
                    InterstitialMediator = AdsModule.Mediators.IronSource;
                    Logger.logmsg("mediator_priority", "Setting mediator of interstitial to [%s]", InterstitialMediator.name());
                } else if (RemoteConfigManger.Selectors.RewardedVideo == adtype) {
                    RewardedVideoMediator = AdsModule.Mediators.IronSource;
                    Logger.logmsg("mediator_priority", "Setting mediator of RV to [%s]", RewardedVideoMediator.name());
                }
                break;
            case 3:
                if (RemoteConfigManger.Selectors.Banner == adtype) {
                    BannerMediator = AdsModule.Mediators.MoPub;
                    Logger.logmsg("mediator_priority", "Setting mediator of Banner to [%s]", BannerMediator.name());
                } else if (RemoteConfigManger.Selectors.Interstitial == adtype) {
                    InterstitialMediator = AdsModule.Mediators.MoPub;
                    Logger.logmsg("mediator_priority", "Setting mediator of interstitial to [%s]", InterstitialMediator.name());
                } else if (RemoteConfigManger.Selectors.RewardedVideo == adtype) {
                    RewardedVideoMediator = AdsModule.Mediators.MoPub;
                    Logger.logmsg("mediator_priority", "Setting mediator of RV to [%s]", RewardedVideoMediator.name());
                }
                break;
        }
    }

    public void startInitialization() {
        // Priorities must be applied first, because the non-waterfall branch reads the static
        // fields that these calls set.
        SetMediatorPriority(RemoteConfigManger.Selectors.Banner);
        SetMediatorPriority(RemoteConfigManger.Selectors.Interstitial);
        SetMediatorPriority(RemoteConfigManger.Selectors.RewardedVideo);

        if (AppConfig.ENABLE_WATER_FALL) {
                        // Waterfall mode prepares both AdMob and IronSource for every ad type.
                        // getInitializer builds each mediator's initializer only once, so the
                        // later calls reuse it.
                        initMediation(AdsModule.SelectorAdType.Banner, AdsModule.Mediators.AdMob);
                        initMediation(AdsModule.SelectorAdType.Banner, AdsModule.Mediators.IronSource);

                        initMediation(AdsModule.SelectorAdType.Interstitial, AdsModule.Mediators.AdMob);
                        initMediation(AdsModule.SelectorAdType.Interstitial, AdsModule.Mediators.IronSource);

                        initMediation(AdsModule.SelectorAdType.RewardedVideo, AdsModule.Mediators.AdMob);
                        initMediation(AdsModule.SelectorAdType.RewardedVideo, AdsModule.Mediators.IronSource);

        } else {
            // Only the chosen mediator for each type is started. MoPub has no initializer, so a
            // type set to MoPub is skipped here without any error.
            initMediation(AdsModule.SelectorAdType.Interstitial, InterstitialMediator);
            initMediation(AdsModule.SelectorAdType.RewardedVideo, RewardedVideoMediator);
            initMediation(AdsModule.SelectorAdType.Banner, BannerMediator);
        }
    }

    private void initMediation(AdsModule.SelectorAdType adType,  AdsModule.Mediators mediators) {
        InitializerInterface initializer = getInitializer(mediators);

        // getInitializer returns null for any mediator other than AdMob and IronSource.
        if (initializer == null) {
            return;
        }

        switch (adType) {
            case Banner:
                initializer.initBanner();
                break;
            case Interstitial:
                initializer.initInterstitial();
                break;
            case RewardedVideo:
                initializer.initRewardedVideo();
                break;
        }
    }

    public BannerInterface getBanner(AdsModule.Mediators mediator) {

        // Each call builds a new banner object. MoPub falls through to null, so callers must check
        // the result.
        switch (mediator) {
            case AdMob:
                return new AdMobBanner();

            case IronSource:
                return new IronSourceBanner();
        }

        return null;
    }

    public InterstitialInterface getInterstitial(AdsModule.Mediators mediator) {

        // MoPub breaks out of the switch and reaches the null return, the same as any other
        // unlisted mediator.
        switch (mediator) {
            case MoPub:
                break;
            case AdMob:
                return new AdMobInterstitial();

            case IronSource:
                return new IronSourceInterstitial();
        }

        return null;
    }

    public RewardedVideoInterface getRewardedVideo(AdsModule.Mediators mediator) {

        // Each call returns a new rewarded video object, or null for mediators other than AdMob
        // and IronSource.
        switch (mediator) {
            case AdMob:

                return new AdMob_RewardedVideo();

            case IronSource:

                return new IronSource_RewardedVideo();
        }

        return null;
    }

    private InitializerListenerInterface getInitilizerListener() {
        return new InitializerListenerInterface() {
            @Override
            public void rewardedVideoInitialized(String mediatorName) {

                // Each rewarded-video-ready callback asks AdsModule to create a rewarded video.
                // With AdMobInitializer this happens during setListener, while getInitializer is
                // still building that initializer.
                mAdsModule.createRewardedVideo();
            }

            @Override
            public void bannerInitialized(String mediatorName) {

            }

            @Override
            public void interstitialInitialized(String mediatorName) {

            }
        };
    }

    public void  handleGDPR() {
        // This only writes a log line; no consent state is passed to any initializer from here.
        Log.i("_GDPR_", "GDPR OK PRESSED : MediationSelector");
    }

    private InitializerInterface getInitializer(AdsModule.Mediators mediators ) {
        // Creates one initializer per mediator on first use and attaches a new listener only at
        // creation. Later calls from initMediation reuse the cached object and do not fire the
        // setListener callbacks again. Building AdMobInitializer also runs its SDK setup in the
        // constructor.
        if (AdsModule.Mediators.AdMob == mediators) {
            if (adMobInitializer == null) {
                adMobInitializer = new AdMobInitializer();
                adMobInitializer.setListener(getInitilizerListener());
            }

            return adMobInitializer;
        } else if (AdsModule.Mediators.IronSource == mediators) {
            if (ironSourceInitializer == null) {
                ironSourceInitializer = new IronSourceInitializer();
                ironSourceInitializer.setListener(getInitilizerListener());
            }

            return ironSourceInitializer;
        }

        return null;
    }
}
