/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): only what this library calls. */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
    enum ConsentDialogState {
        UNKNOWN,
        APPLIES,
        DOES_NOT_APPLY
    }

    ConsentDialogState getConsentDialogState();
}
