package app.ads.interstitial.model;

/**
 * An app that the promo dialog advertises; packageName names its store page.
 */
public class PromoItem {
    public PromoImage image;
    public String title;
    public String description;
    public String packageName;

    public PromoImage getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }
}
