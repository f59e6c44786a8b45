package app.ads.interstitial;

import androidx.annotation.LayoutRes;

/**
 * Literal layout id that does not follow changes to generated resource ids.
 */
public final class LayoutIds {
    @LayoutRes
    public static final int layoutId = 2131427356;
}
