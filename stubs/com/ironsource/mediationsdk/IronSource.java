/* Stand-in for the ironSource SDK (an ad service, not rebuilt): only what this library calls. */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener listener;
    private static boolean ready;

    public static void setMetaData(String key, String value) {
    }

    /** Starts a new session, with no interstitial loaded yet. */
    public static void init(Activity activity, String appKey) {
        ready = false;
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    /** Loads at once: an interstitial is ready. */
    public static void loadInterstitial() {
        ready = true;
        if (listener != null)
            listener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    /** Reports the interstitial opened, shown, then closed, as if the user closed it at once. */
    public static void showInterstitial() {
        ready = false;
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
        listener.onInterstitialAdClosed();
    }
}
