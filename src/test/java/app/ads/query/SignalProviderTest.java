/*
 * Checks how SignalProvider reports: each ad unit id gets a SignalEntry in the EntryStore, and the
 * listener is called once, after a TaskGroup sees every request leave, with a JSON object of id to
 * query, with the error when only failures are stored, or with an empty string when nothing is.
 * Queries arrive synchronously, so each test reads collected right after the call.
 */
package app.ads.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ads.common.TaskGroup;
import app.ads.common.signals.SignalsListener;

@RunWith(RobolectricTestRunner.class)
public class SignalProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records each listener call in order, failures prefixed, so one list shows how many calls
     * came and of which kind.
     */
    private final List<String> collected = new ArrayList<>();
    private final SignalsListener listener = new SignalsListener() {
        @Override
        public void onSignalsCollected(String signals) {
            collected.add(signals);
        }

        @Override
        public void onSignalsCollectionFailed(String error) {
            collected.add("failed: " + error);
        }
    };

    @Test
    public void collectsOneSignalPerAdUnitInItsFormat() throws Exception {
        EntryStore store = new EntryStore();

        new SignalProvider(store).collectSignals(context,
                new String[]{"inter-1", "inter-2"}, new String[]{"reward-1"}, listener);

        assertEquals(1, collected.size());
        JSONObject json = new JSONObject(collected.get(0));
        assertEquals(3, json.length());
        for (String id : new String[]{"inter-1", "inter-2", "reward-1"})
            assertEquals(store.getEntry(id).getQuery(), json.getString(id));
        // Queries are built from the format's lower-case name, so the prefix shows each id was
        // asked for in its own format.
        assertTrue(json.getString("inter-1").startsWith("interstitial"));
        assertTrue(json.getString("reward-1").startsWith("rewarded"));
    }

    @Test
    public void reportsOnlyOnceEveryRequestHasAnsweredEvenAFailedOne() {
        EntryStore store = new EntryStore();
        SignalProvider provider = new SignalProvider(store);
        TaskGroup group = new TaskGroup();
        SignalEntry failed = new SignalEntry("inter-1");
        store.putEntry("inter-1", failed);
        // Two tasks entered by hand, one per request, so the reporter registered below waits for
        // both to leave.
        group.enter();
        group.enter();

        group.whenDone(provider.new SignalReporter(listener));
        new SignalCallback(failed, group).onFailure("no fill");
        assertTrue("waits while a request is pending", collected.isEmpty());
        // The rewarded request's answer is the second leave, which brings the count to zero and
        // runs the reporter.
        provider.requestSignal(context, "reward-1", AdFormat.REWARDED, group);

        assertEquals(1, collected.size());
        assertEquals("no fill", failed.getError());
        assertNull(failed.getQuery());
        assertSame(failed, store.getEntry("inter-1"));
    }

    @Test
    public void reportsTheFailureWhenEveryRequestFailed() {
        EntryStore store = new EntryStore();
        SignalEntry failed = new SignalEntry("inter-1");
        failed.setError("no fill");
        store.putEntry("inter-1", failed);

        // Run directly: a store holding only a failed entry is reported through
        // onSignalsCollectionFailed with that entry's error.
        new SignalProvider(store).new SignalReporter(listener).run();

        assertEquals(List.of("failed: no fill"), collected);
    }

    @Test
    public void noIdsAndAnEmptyStoreReportAnEmptyString() {
        // With no ids nothing is pending, so whenDone runs the reporter at once, and an empty
        // store reports an empty string, not a failure.
        new SignalProvider(new EntryStore()).collectSignals(context, new String[0], new String[0], listener);

        assertEquals(List.of(""), collected);
    }
}
