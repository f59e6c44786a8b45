/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): only what this library calls. */
package com.applovin.mediation;

public interface MaxAd {
}
