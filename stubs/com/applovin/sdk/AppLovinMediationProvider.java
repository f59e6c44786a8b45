/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): only what this library calls. */
package com.applovin.sdk;

public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
