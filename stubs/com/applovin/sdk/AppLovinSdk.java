/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): only what this library calls. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
    }

    /** Reports at once that the SDK is ready; no consent region is known here. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(() -> AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN);
    }
}
