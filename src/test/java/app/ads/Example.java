/*
 * Runs the library end to end on a Robolectric activity and prints what happens: it enables only
 * ironSource and AppLovin MAX, starts AdManager, calls showNextAd three times and names what each
 * call showed, then prints the show counts and the promo items as JSON. Last, it collects signals
 * for one interstitial and one rewarded unit. Output goes to standard out and nothing is asserted.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import app.ads.common.signals.SignalsListener;
import app.ads.interstitial.AdManager;
import app.ads.interstitial.model.AdConfig;
import app.ads.interstitial.model.NetworkConfig;
import app.ads.interstitial.model.PromoImage;
import app.ads.interstitial.model.PromoItem;
import app.ads.query.EntryStore;
import app.ads.query.SignalProvider;

/**
 * The README's example: run it with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // An image of our own for the promo items, never one from the internet.
        File image = File.createTempFile("promo", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AdConfig config = new AdConfig();
        config.admob = network(false, "", "");
        config.unity = network(false, "", "");
        config.ironSource = network(true, "ironsource-app-key", "");
        config.max = network(true, "", "max-ad-unit");
        config.promoItems = Arrays.asList(
                promo("Puzzle Garden", "Grow a garden one puzzle at a time.", "com.example.puzzle", image),
                promo("Star Runner", "Run through the stars.", "com.example.runner", image));

        AdManager adManager = new AdManager();
        adManager.activity = activity;
        adManager.config = config;
        adManager.start();

        // Both networks wait 60 seconds between ads; the device has been up a minute.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        // With both intervals at 60 s and the clock at 60 000 ms, call 1 shows ironSource, which
        // precedes MAX in showNextAd's order; call 2 shows MAX; call 3 finds both stamped at 60
        // 000 ms with no time passed, so it falls back to the promo dialog.
        for (int i = 1; i <= 3; i++) {
            int ironSource = config.ironSourceShowCount, max = config.maxShowCount;
            adManager.showNextAd();
            // A show is told apart by which count rose during the call; the dialog's title is read
            // only when neither did, as its binding then holds the item just shown.
            String shown = config.ironSourceShowCount > ironSource ? "ironSource"
                    : config.maxShowCount > max ? "AppLovin MAX"
                    : "promo dialog: " + adManager.promoDialog.binding.txtTitle.getText();
            System.out.println("showNextAd " + i + ": " + shown);
        }
        System.out.println("shown: ironSource " + config.ironSourceShowCount + ", MAX " + config.maxShowCount);
        System.out.println("promo items: " + adManager.toJson());

        // A new EntryStore starts empty, so the printed JSON holds only the two ids asked for,
        // each mapped to its query.
        new SignalProvider(new EntryStore()).collectSignals(activity,
                new String[]{"interstitial-unit"}, new String[]{"rewarded-unit"}, new SignalsListener() {
                    @Override
                    public void onSignalsCollected(String signals) {
                        System.out.println("signals: " + signals);
                    }

                    @Override
                    public void onSignalsCollectionFailed(String error) {
                        System.out.println("signals failed: " + error);
                    }
                });
    }

    private static NetworkConfig network(boolean enabled, String appKey, String adUnitId) {
        NetworkConfig network = new NetworkConfig();
        network.enabled = enabled;
        network.appKey = appKey;
        network.adUnitId = adUnitId;
        // Matches the 60 s the clock is advanced: with lastShownTime 0, every enabled network is
        // due on the first call.
        network.interval = 60;
        return network;
    }

    private static PromoItem promo(String title, String description, String packageName, File image) {
        PromoItem item = new PromoItem();
        item.title = title;
        item.description = description;
        item.packageName = packageName;
        item.image = new PromoImage();
        // A file URI of the temporary PNG, so the promo image loads from disk.
        item.image.url = image.toURI().toString();
        return item;
    }
}
