package app.ads.interstitial;

import androidx.annotation.StyleRes;

/**
 * Literal theme id that AdManager gives PromoDialog below Lollipop.
 */
public final class ThemeIds {
    @StyleRes
    public static final int themeId = 2131755240;
}
