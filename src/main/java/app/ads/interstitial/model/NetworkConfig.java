/*
 * Holds one network's settings in public fields, each with a getter; lastShownTime alone also has
 * a setter, for stamping a show.
 */
package app.ads.interstitial.model;

/**
 * One ad network's settings. interval is in seconds and lastShownTime in elapsedRealtime
 * milliseconds.
 */
public class NetworkConfig {
    public boolean enabled;
    public String appKey;
    public String adUnitId;
    /**
     * Seconds against the milliseconds of lastShownTime, so 60 here spans 60 000 ms.
     */
    public int interval;
    public long lastShownTime;

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getInterval() {
        return interval;
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public void setLastShownTime(long lastShownTime) {
        this.lastShownTime = lastShownTime;
    }
}
