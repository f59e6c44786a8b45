package app.ads.interstitial;

import androidx.annotation.LayoutRes;

/**
 * The promo dialog's layout id, kept at its value by res/values/public.xml.
 */
public final class LayoutIds {
    @LayoutRes
    public static final int layoutId = R.layout.promo_dialog;
}
