package app.ads.interstitial.model;

/**
 * The promo item's image, loaded by Glide from url.
 */
public class PromoImage {
    public String url;

    public String getUrl() {
        return url;
    }
}
