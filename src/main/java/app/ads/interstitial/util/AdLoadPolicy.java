package app.ads.interstitial.util;

import android.os.SystemClock;

/**
 * Lets AdManager request a load at most once per LOAD_INTERVAL seconds, measured on
 * elapsedRealtime, so that repeated showNextAd calls don't flood the networks. The first request
 * is always allowed.
 */
public final class AdLoadPolicy {
    public static final int LOAD_INTERVAL = 30;

    /** elapsedRealtime of the last allowed request, or -1 before the first. */
    public static long lastLoadTime = -1;

    public static boolean canLoad() {
        long currentTime = SystemClock.elapsedRealtime();

        if (lastLoadTime >= 0 && currentTime - lastLoadTime < LOAD_INTERVAL * 1000L)
            return false;

        lastLoadTime = currentTime;
        return true;
    }
}
