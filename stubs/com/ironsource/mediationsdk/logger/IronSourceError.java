/* Stand-in for the ironSource SDK (an ad service, not rebuilt): only what this library calls. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
