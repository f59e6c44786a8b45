/* Stand-in for the ironSource SDK (an ad service, not rebuilt): only what this library calls. */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
    }
}
