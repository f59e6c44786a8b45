package app.ads.common.signals;

import android.content.Context;

/**
 * Collects query signals for the given ad unit ids and reports them to the listener.
 */
public interface SignalsCollector {
    void collectSignals(Context context, String[] interstitialAdUnitIds, String[] rewardedAdUnitIds, SignalsListener listener);
}
