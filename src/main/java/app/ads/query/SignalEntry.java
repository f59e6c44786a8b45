/*
 * Holds one ad unit's signal result: the id given at construction, plus a QueryInfo or an error
 * that SignalCallback sets later. getQuery returns null while no QueryInfo is set, which lets the
 * reporter skip units that failed or are still pending.
 */
package app.ads.query;

import com.google.android.gms.ads.query.QueryInfo;

public class SignalEntry {
    public String adUnitId;
    public QueryInfo queryInfo;
    public String error;

    public SignalEntry(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getError() {
        return error;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public String getQuery() {
        if (queryInfo != null) {
            return queryInfo.getQuery();
        } else {
            return null;
        }
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }
}
