/*
 * Drives AdManager under Robolectric, where the networks' callbacks answer synchronously, so one
 * showNextAd call runs a whole show: the ad opens and closes, its count rises and it may load
 * again. Each test starts with the four networks disabled at 60-second intervals and two promo
 * items, then enables networks, moves the clock with ShadowSystemClock and reads AdManager's
 * fields and the config counts.
 */
package app.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.view.View;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import app.ads.interstitial.model.AdConfig;
import app.ads.interstitial.model.NetworkConfig;
import app.ads.interstitial.model.PromoImage;
import app.ads.interstitial.model.PromoItem;
import app.ads.interstitial.util.AdLoadPolicy;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    private AdConfig config;
    private AdManager adManager;

    @Before
    public void setUp() {
        // lastLoadTime is static and shared by every test; putting it back to -1 lets the first
        // load request of each test through, as canLoad allows any request before the first.
        AdLoadPolicy.lastLoadTime = -1;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config = new AdConfig();
        config.admob = network(false);
        config.ironSource = network(false);
        config.max = network(false);
        config.unity = network(false);
        config.promoItems = Arrays.asList(promo("Puzzle", "com.example.puzzle"), promo("Runner", "com.example.runner"));
        adManager = new AdManager();
        adManager.activity = activity;
        adManager.config = config;
        // Every interval in these tests is 60 seconds: the device has been up that long.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
    }

    @Test
    public void startLoadsEnabledNetworksAndLeavesDisabledOnesAlone() {
        config.admob.enabled = true;
        config.ironSource.enabled = true;

        adManager.start();

        assertNotNull(adManager.promoDialog);
        assertNotNull(adManager.interstitialAd);
        // loadInterstitial marks an interstitial ready at once, so readiness here shows that start
        // asked ironSource for one.
        assertTrue(IronSource.isInterstitialReady());
        assertNull(adManager.maxInterstitialAd);
    }

    @Test
    public void showNextAdFollowsPriorityAndIntervals() {
        enableAll();
        // Stamping AdMob with the current time keeps it out of the first calls, since no time
        // passes between them.
        config.admob.lastShownTime = SystemClock.elapsedRealtime();
        adManager.start();

        // AdMob not being due, each call shows the first due network in the order ironSource, MAX,
        // Unity; once all three are stamped, the fourth call falls back to the promo dialog.
        adManager.showNextAd();
        assertCounts(0, 1, 0, 0);
        adManager.showNextAd();
        assertCounts(0, 1, 1, 0);
        adManager.showNextAd();
        assertCounts(0, 1, 1, 1);
        adManager.showNextAd();
        assertCounts(0, 1, 1, 1);
        assertTrue(adManager.promoDialog.isShowing());

        // AdMob was stamped at 60 000 ms; at 120 000 ms the gap equals its 60-second interval, so
        // it is shown, ahead of the others that are due again too.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        adManager.showNextAd();
        assertCounts(1, 1, 1, 1);
    }

    @Test
    public void closedAdsReloadAndStampTheirTime() {
        enableAll();
        adManager.start();
        PromoDialog firstDialog = adManager.promoDialog;

        adManager.showNextAd();
        assertNotNull("AdMob loads again on dismissal", adManager.interstitialAd);

        config.admob.enabled = false;
        // The clock does not move between these calls, so each network's stamp must equal this
        // value.
        long now = SystemClock.elapsedRealtime();
        adManager.showNextAd();
        assertTrue(IronSource.isInterstitialReady());
        assertEquals(now, config.ironSource.getLastShownTime());
        adManager.showNextAd();
        assertTrue(adManager.maxInterstitialAd.isReady());
        assertEquals(now, config.max.getLastShownTime());
        adManager.showNextAd();
        assertEquals(now, config.unity.getLastShownTime());
        assertNotSame("Unity's completed show runs start() again", firstDialog, adManager.promoDialog);
        assertCounts(1, 1, 1, 1);
    }

    @Test
    public void failedAdmobLoadHandsOnAndReloadsOnlyAsThePolicyAllows() {
        config.admob.enabled = true;
        // An empty ad unit id makes InterstitialAd.load fail at once, so AdMob has no ad to show.
        config.admob.adUnitId = "";
        config.ironSource.enabled = true;
        // An interval of 0 makes ironSource due on every call, so each showNextAd shows it while
        // AdMob has nothing.
        config.ironSource.interval = 0;
        adManager.start();
        assertNull(adManager.interstitialAd);

        adManager.showNextAd();
        assertCounts(0, 1, 0, 0);

        config.admob.adUnitId = "admob-unit";
        // The earlier load request was made at 60 000 ms and the clock has not moved, so canLoad
        // refuses this one; ironSource is shown again.
        adManager.showNextAd();
        assertNull("a second load within the window is refused", adManager.interstitialAd);

        // At 90 000 ms the gap is 30 000 ms, no longer under 30 × 1000, so the next request is
        // allowed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(AdLoadPolicy.LOAD_INTERVAL));
        adManager.showNextAd();
        assertNotNull(adManager.interstitialAd);
        assertCounts(0, 3, 0, 0);

        // AdMob now holds a loaded ad and comes first in the order, so it is shown instead of
        // ironSource.
        adManager.showNextAd();
        assertCounts(1, 3, 0, 0);
    }

    @Test
    public void promoDialogBindsAnItemAndOpensItsStorePage() {
        adManager.start();
        // With every network disabled each call falls back to the dialog; the install button, then
        // the image, is clicked, each expected to open the bound item's store page and dismiss the
        // dialog.
        for (int view : new int[]{R.id.btnInstall, R.id.imgPromo}) {
            adManager.showNextAd();
            PromoDialog dialog = adManager.promoDialog;
            assertTrue(dialog.isShowing());
            // The test does not fix which item is bound, so it is looked up by the displayed
            // title.
            PromoItem item = bound(dialog);
            assertEquals(item.getDescription(), dialog.binding.txtDescription.getText().toString());
            // Glide keeps its request in a tag under this id on the target view, so a non-null tag
            // shows a load was started.
            assertNotNull("image handed to Glide", dialog.binding.imgPromo.getTag(R.id.glide_custom_view_target_tag));

            dialog.findViewById(view).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals("http://play.google.com/store/apps/details?id=" + item.getPackageName(), intent.getDataString());
            assertFalse(dialog.isShowing());
        }

        adManager.showNextAd();
        adManager.promoDialog.binding.btnClose.performClick();
        assertFalse(adManager.promoDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openStoreStartsAViewIntentAndNullIntentsAreIgnored() {
        adManager.openStore("com.example.app");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.example.app", intent.getDataString());

        // A null intent must be dropped without starting anything or throwing.
        AdManager.startActivitySafely(activity, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void toJsonHoldsThePromoItems() {
        String json = adManager.toJson();

        for (PromoItem item : config.promoItems) {
            // The checks expect a space after each colon, as JSON printed with an indent has.
            assertTrue(json.contains("\"title\": \"" + item.getTitle() + "\""));
            assertTrue(json.contains("\"description\": \"" + item.getDescription() + "\""));
            assertTrue(json.contains("\"packageName\": \"" + item.getPackageName() + "\""));
            assertTrue(json.contains("\"url\": \"" + item.getImage().getUrl() + "\""));
        }
    }

    @Test
    public void themeIdResolvesToTheFullScreenDialogTheme() {
        assertEquals("PromoDialogTheme", activity.getResources().getResourceEntryName(ThemeIds.themeId));

        PromoDialog dialog = new PromoDialog(activity, ThemeIds.themeId);
        // Reading windowFullscreen through the dialog's own context shows the theme was applied to
        // it.
        TypedArray attributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowFullscreen});
        assertTrue(attributes.getBoolean(0, false));
        attributes.recycle();
        dialog.show();
        assertTrue(dialog.isShowing());
    }

    private void enableAll() {
        for (NetworkConfig network : new NetworkConfig[]{config.admob, config.ironSource, config.max, config.unity})
            network.enabled = true;
    }

    private void assertCounts(int admob, int ironSource, int max, int unity) {
        assertEquals("admob", admob, config.admobShowCount);
        assertEquals("ironSource", ironSource, config.ironSourceShowCount);
        assertEquals("max", max, config.maxShowCount);
        assertEquals("unity", unity, config.unityShowCount);
    }

    /**
     * Throws rather than return null, so a dialog bound to no known item fails with the title it
     * showed.
     */
    private PromoItem bound(PromoDialog dialog) {
        String title = dialog.binding.txtTitle.getText().toString();
        for (PromoItem item : config.promoItems)
            if (item.getTitle().equals(title))
                return item;
        throw new AssertionError("no promo item bound: " + title);
    }

    private static NetworkConfig network(boolean enabled) {
        NetworkConfig network = new NetworkConfig();
        network.enabled = enabled;
        // A non-empty ad unit id lets AdMob's load succeed once enabled; the failure test blanks
        // it.
        network.appKey = "app-key";
        network.adUnitId = "ad-unit";
        network.interval = 60;
        return network;
    }

    private static PromoItem promo(String title, String packageName) {
        PromoItem item = new PromoItem();
        item.title = title;
        item.description = title + " description";
        item.packageName = packageName;
        item.image = new PromoImage();
        item.image.url = "file:///android_asset/" + packageName + ".png";
        return item;
    }
}
