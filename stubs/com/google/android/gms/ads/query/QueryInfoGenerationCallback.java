/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only what this library calls. */
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String error) {
    }
}
