package app.ads.interstitial;

import androidx.annotation.StyleRes;

/**
 * Theme id that AdManager gives PromoDialog below Lollipop, kept at its value by
 * res/values/public.xml.
 */
public final class ThemeIds {
    @StyleRes
    public static final int themeId = R.style.PromoDialogTheme;
}
