package app.ads.common.signals;

/**
 * Handed in by the caller of SignalsCollector. signals is a JSON object of ad unit id to query.
 */
public interface SignalsListener {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
