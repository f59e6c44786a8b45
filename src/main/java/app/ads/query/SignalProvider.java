/*
 * Collects AdMob query-info signals for interstitial and rewarded ad units and reports them as one
 * JSON string that maps each ad unit id to its query. collectSignals clears the shared EntryStore,
 * enters the TaskGroup once per unit and starts each generation. SignalCallback records each
 * result and leaves the group. SignalReporter, registered with whenDone, turns the stored entries
 * into a single listener call.
 */
package app.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ads.common.TaskGroup;
import app.ads.common.signals.SignalsCollector;
import app.ads.common.signals.SignalsListener;

public class SignalProvider implements SignalsCollector {
    /**
     * The field is static but the constructor assigns it, so creating any SignalProvider replaces
     * the store that every instance and the reporter use.
     */
    public static EntryStore entryStore;

    public static Map<String, String> signalMap;

    public static Map getSignalMap() {
        return signalMap;
    }

    public static Map setSignalMap(Map map) {
        signalMap = map;
        return map;
    }

    public static EntryStore getEntryStore() {
        return entryStore;
    }

    public SignalProvider(EntryStore entryStore) {
        this.entryStore = entryStore;
    }

    @Override
    public void collectSignals(Context context, String[] interstitialAdUnitIds, String[] rewardedAdUnitIds, SignalsListener callback) {
        TaskGroup collector = new TaskGroup();
        // Clearing first keeps results from an earlier collection out of this report.
        entryStore.getEntries().clear();

        for (String adUnitId : interstitialAdUnitIds) {
            collector.enter();
            requestSignal(context, adUnitId, AdFormat.INTERSTITIAL, collector);
        }

        for (String adUnitId : rewardedAdUnitIds) {
            collector.enter();
            requestSignal(context, adUnitId, AdFormat.REWARDED, collector);
        }

        collector.whenDone(new SignalReporter(callback));
    }

    public final void requestSignal(Context context, String adUnitId, AdFormat adFormat, TaskGroup collector) {
        AdRequest request = new AdRequest.Builder().build();
        SignalEntry entry = new SignalEntry(adUnitId);
        SignalCallback callback = new SignalCallback(entry, collector);
        // A repeated ad unit id replaces the earlier entry, so only the last request's result for
        // that id is reported, although both callbacks still leave the group.
        entryStore.putEntry(adUnitId, entry);
        QueryInfo.generate(context, adFormat, request, callback);
    }

    public class SignalReporter implements Runnable {
        public SignalsListener callback;

        public SignalReporter(SignalsListener callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Each report gets a fresh map, and collectSignals clears the store's earlier entries.
            setSignalMap(new HashMap<String, String>());

            String errorStr = null;

            for (Map.Entry<String, SignalEntry> entry : getEntryStore().getEntries().entrySet()) {
                SignalEntry signalEntry = entry.getValue();
                if (signalEntry.getQuery() != null) {
                    getSignalMap().put(signalEntry.getAdUnitId(), signalEntry.getQuery());
                }
                if (signalEntry.getError() != null) {
                    // Only the last error met during iteration is kept, and HashMap iteration
                    // order is unspecified.
                    errorStr = signalEntry.getError();
                }
            }

            // Only entries with a query add a key, so the failure is reported when every request
            // failed.
            if (getSignalMap().size() > 0) {
                JSONObject json = new JSONObject(getSignalMap());
                callback.onSignalsCollected(json.toString());
            } else {
                // With neither a query nor an error, for example when no entries were stored,
                // onSignalsCollected is called instead of the failure callback.
                if (errorStr == null) {
                    callback.onSignalsCollected("");
                } else {
                    callback.onSignalsCollectionFailed(errorStr);
                }
            }
        }
    }
}
