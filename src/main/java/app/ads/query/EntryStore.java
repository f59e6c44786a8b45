/*
 * Keeps one SignalEntry per ad unit id in a HashMap. putEntry replaces any entry already stored
 * for that id, and getEntries returns the live map itself.
 */
package app.ads.query;

import java.util.HashMap;
import java.util.Map;

public class EntryStore {
    public Map<String, SignalEntry> entries = new HashMap<>();

    public Map<String, SignalEntry> getEntries() {
        return entries;
    }

    public SignalEntry getEntry(String adUnitId) {
        return entries.get(adUnitId);
    }

    public void putEntry(String adUnitId, SignalEntry entry) {
        entries.put(adUnitId, entry);
    }

}
