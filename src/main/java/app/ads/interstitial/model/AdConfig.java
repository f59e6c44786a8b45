package app.ads.interstitial.model;

import java.util.List;

/**
 * What AdManager shows: one NetworkConfig per network, the promo items for the fallback dialog,
 * and how many ads each network has shown.
 */
public class AdConfig {
    public NetworkConfig admob;
    public NetworkConfig ironSource;
    public NetworkConfig unity;
    public NetworkConfig max;

    public List<PromoItem> promoItems;

    public int admobShowCount;
    public int ironSourceShowCount;
    public int maxShowCount;
    public int unityShowCount;
}
