/*
 * Runs interstitial ads from AdMob, ironSource, AppLovin MAX and Unity Ads, and falls back to a
 * promo dialog, all driven by the AdConfig in config. start calls initAds, which builds the promo
 * dialog and then initialises and preloads each enabled network, so activity and config must be
 * set first. showNextAd tries the networks in a fixed order and shows a random promo item if none
 * of them shows. When a network has no ad ready, its show method also asks for a new one if
 * AdLoadPolicy allows. Each network's last-shown time in config is stamped in its close callback
 * and checked through hasIntervalPassed before the next show.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.GsonBuilder;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.safedk.android.internal.special.SpecialsBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import app.ads.interstitial.model.AdConfig;
import app.ads.interstitial.util.AdLoadPolicy;

import java.util.Random;

public class AdManager {
    /**
     * Used as the context for every SDK call, for the promo dialog and for store intents. It must
     * be set before start, because initAds uses it at once.
     */
    public Activity activity;

    /**
     * Set in onAdLoaded and cleared when the ad shows or a load fails, so a non-null value means
     * an unshown AdMob ad is ready.
     */
    public InterstitialAd interstitialAd;
    /**
     * Stays null until createPromoDialog runs, and showPromoDialog returns false while it is null.
     */
    public PromoDialog promoDialog;

    /**
     * Created only inside the AppLovin init callback, so it is null until the SDK finishes
     * initialising; showMaxInterstitial checks for that.
     */
    public MaxInterstitialAd maxInterstitialAd;

    /**
     * Holds the per-network enable flags, ids, intervals and last-shown times, the promo items,
     * and the show counters that showNextAd bumps.
     */
    public AdConfig config;

    /**
     * interval is in seconds and previousTime is an elapsedRealtime value in milliseconds; that
     * clock keeps running during sleep and ignores wall-clock changes. For example, previousTime
     * 10000 and a current time of 25500 give 15.5 seconds, which passes an interval of 15 but not
     * one of 16.
     */
    public final boolean hasIntervalPassed(long previousTime, int interval) {
        long currentTime = SystemClock.elapsedRealtime();

        if ((currentTime - previousTime) / 1000.0 >= interval)
            return true;

        return false;
    }

    public final void createPromoDialog() {
        // The one-argument constructor requires Lollipop or later and uses the platform
        // ThemeOverlay; older devices get the app's own theme id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            promoDialog = new PromoDialog(activity);
        } else
            promoDialog = new PromoDialog(activity, ThemeIds.themeId);
    }

    public final void initMaxInterstitial() {
        // The mediation provider is set on the SDK instance before initializeSdk is called.
        AppLovinSdk.getInstance(activity).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads

                if ( configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES  ){
                }
                else if ( configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY ){
                }
                else{
                }

                // Every init builds a new ad object and listener and replaces any earlier one, and
                // this also happens when showMaxInterstitial calls this method again.
                maxInterstitialAd = new MaxInterstitialAd(config.max.getAdUnitId(), activity );
                maxInterstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        // A failed load is retried immediately, with no delay.
                        maxInterstitialAd.loadAd();
                    }

                    @Override
                    public void onAdDisplayed(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdHidden(MaxAd maxAd) {
                        // Closing the ad starts the next load and stamps the time that gates the
                        // next MAX show.
                        maxInterstitialAd.loadAd();
                        config.max.setLastShownTime(SystemClock.elapsedRealtime());
                    }

                    @Override
                    public void onAdClicked(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                        // A failed display also asks for a fresh ad but does not update the
                        // last-shown time.
                        maxInterstitialAd.loadAd();
                    }
                });

                // Load the first ad
                maxInterstitialAd.loadAd();
            }
        } );
    }

    /**
     * The promo dialog is always created first, so showNextAd's fallback has a dialog; each
     * network starts only if it is enabled in config.
     */
    public final void initAds() {
        // init promo dialog
        createPromoDialog();

        // init admob interstitial
        if (config.admob.isEnabled()) {
            // The first AdMob load waits until MobileAds initialisation completes.
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    loadAdmobInterstitial();
                }
            });
        }

        // init iron source interstitial
        if (config.ironSource.isEnabled()) {
            initIronSource();
        }

        // init unity ads interstitial
        if (config.unity.isEnabled()) {
            initUnityAds();
        }

        if (config.max.isEnabled()) {
            initMaxInterstitial();
        }
    }

    public void resume() {

    }

    public void pause() {

    }

    public void start() {
        // Unity's show-complete callback also calls this, so initAds can run more than once, and
        // each run replaces the promo dialog and re-initialises every enabled network.
        initAds();
    }

    public final void loadAdmobInterstitial() {
        // request an interstitial ad
        AdRequest interstitialRequest = new AdRequest.Builder().build();

        // Each call builds a new request; a loaded ad is stored in the single field, replacing any
        // earlier one, and gets callbacks that drop it once shown and load the next one after
        // dismissal.
        InterstitialAd.load(activity, config.admob.getAdUnitId(), interstitialRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared on show, so showAdmobInterstitial does not offer an ad
                                // that has already been shown and sees null until the reload that
                                // follows dismissal finishes.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                loadAdmobInterstitial();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Nothing retries here; the next showAdmobInterstitial call asks again if
                        // AdLoadPolicy allows.
                        interstitialAd = null;
                    }
                });
    }

    public final void initIronSource() {
        IntegrationHelper.validateIntegration(activity);

        // These metadata flags are set before IronSource.init is called.
        IronSource.setMetaData("is_child_directed","false");
        IronSource.setMetaData("AdMob_TFCD", "false");
        IronSource.setMetaData("AdMob_TFUA","false");
        IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL");
        IronSource.setMetaData("UnityAds_COPPA","false");

        IronSource.init(activity, config.ironSource.getAppKey());

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                // Closing an interstitial loads the next one and records the time that
                // showIronSourceInterstitial's interval check reads.
                IronSource.loadInterstitial();
                config.ironSource.setLastShownTime(SystemClock.elapsedRealtime());
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });

        IronSource.loadInterstitial();
    }

    public final void initUnityAds() {
        // The listener is added before initialize, and only its finish callback acts, by loading
        // the next ad for the configured unit.
        UnityAds.addListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                UnityAds.load(config.unity.getAdUnitId(), new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String s) {

                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {

                    }
                });
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }
        });

        // The first load is requested right after initialize, without waiting for an init
        // callback.
        UnityAds.initialize(activity, config.unity.getAppKey());

        UnityAds.load(config.unity.getAdUnitId(), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {

            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {

            }
        });
    }

    /**
     * Serialises only config.promoItems, pretty-printed, not the whole config.
     */
    public String toJson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();

        return gsonBuilder.create().toJson(config.promoItems);
    }

    public void openStore(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the flags added just above, so the intent ends up with only
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(activity, intent);
    }

    /**
     * Returns true only when a loaded ad exists and its interval has passed. With no loaded ad it
     * may start a load but still returns false, so showNextAd moves on to the next network.
     */
    public final boolean showAdmobInterstitial() {
        if (!config.admob.isEnabled())
            return false;

        if (interstitialAd != null) {
            if (hasIntervalPassed(config.admob.getLastShownTime(), config.admob.getInterval())) {
                // The loaded ad and the activity are passed to SpecialsBridge.interstitialAdShow
                // instead of calling show on the ad itself.
                SpecialsBridge.interstitialAdShow(interstitialAd, activity);
                return true;
            }
        } else {
            if (AdLoadPolicy.canLoad()) {
                loadAdmobInterstitial();
            }
        }

        return false;
    }

    /**
     * An ad counts as ready only if the object exists and isReady is true. Otherwise, if
     * AdLoadPolicy allows, the whole AppLovin init runs again and builds a new ad object.
     */
    public final boolean showMaxInterstitial() {
        if (!config.max.isEnabled())
            return false;

        if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            if (hasIntervalPassed(config.max.getLastShownTime(), config.max.getInterval())) {
                maxInterstitialAd.showAd();
                return true;
            }
        } else {
            if (AdLoadPolicy.canLoad()) {
                initMaxInterstitial();
            }
        }

        return false;
    }

    /**
     * An open dialog is dismissed first and then rebound to a random promo item. config.promoItems
     * must not be empty, because Random.nextInt(0) throws IllegalArgumentException.
     */
    public final boolean showPromoDialog() {
        if (promoDialog != null) {
            if (promoDialog.isShowing()) {
                promoDialog.dismiss();
            }

            int index = new Random().nextInt(config.promoItems.size());
            promoDialog.bindData(config.promoItems.get(index));
            // The listener captures index, so confirming opens the store page for the same item
            // that was bound.
            promoDialog.setListener(new PromoDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    openStore(config.promoItems.get(index).getPackageName());
                }
            });

            promoDialog.show();

            return true;
        }

        return false;
    }

    /**
     * Stops at the first network that shows and bumps that network's counter; the promo dialog
     * appears only when all four return false. Because the chain short-circuits, a network's
     * reload when no ad is ready runs only after every earlier network has returned false.
     */
    public void showNextAd() {
        if (showAdmobInterstitial()) {
            config.admobShowCount++;
        } else if (showIronSourceInterstitial()) {
            config.ironSourceShowCount++;
        } else if (showMaxInterstitial()) {
            config.maxShowCount++;
        } else if (showUnityAd()) {
            config.unityShowCount++;
        } else {
            showPromoDialog();
        }
    }

    public final boolean showIronSourceInterstitial() {
        if (!config.ironSource.isEnabled())
            return false;

        // Readiness comes from the SDK; when no ad is ready and loading is allowed, the method
        // only requests a load and returns false.
        if (IronSource.isInterstitialReady()) {
            if (hasIntervalPassed(config.ironSource.getLastShownTime(), config.ironSource.getInterval())) {
                IronSource.showInterstitial();
                return true;
            }
        } else {
            if (AdLoadPolicy.canLoad()) {
                IronSource.loadInterstitial();
            }
        }

        return false;
    }

    public final boolean showUnityAd() {
        if (!config.unity.isEnabled())
            return false;

        // There is no readiness check here, and true is returned as soon as show is called, before
        // any show callback reports.
        if (hasIntervalPassed(config.unity.getLastShownTime(), config.unity.getInterval())) {
            UnityAds.show(activity, config.unity.getAdUnitId(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                }

                @Override
                public void onUnityAdsShowStart(String s) {

                }

                @Override
                public void onUnityAdsShowClick(String s) {

                }

                @Override
                public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                    // On completion, start re-initialises every enabled network, and then Unity's
                    // last-shown time is stamped.
                    start();
                    config.unity.setLastShownTime(SystemClock.elapsedRealtime());
                }
            });
            return true;
        }

        return false;
    }

    /**
     * Logs a fixed tag and returns quietly on a null intent; activity must be non-null.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        activity.startActivity(intent);
    }
}
