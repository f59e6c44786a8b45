/*
 * Receives the result of one query-info generation and stores either the query info or the error
 * string in its SignalEntry. It then leaves the TaskGroup, so the enter made for each request is
 * balanced by whichever callback the SDK calls.
 */
package app.ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import app.ads.common.TaskGroup;

public class SignalCallback extends QueryInfoGenerationCallback {
    public TaskGroup collector;
    public SignalEntry entry;

    public SignalCallback(SignalEntry entry, TaskGroup collector) {
        this.collector = collector;
        this.entry = entry;
    }

    @Override
    public void onFailure(String error) {
        entry.setError(error);
        collector.leave();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        entry.setQueryInfo(queryInfo);
        collector.leave();
    }
}
