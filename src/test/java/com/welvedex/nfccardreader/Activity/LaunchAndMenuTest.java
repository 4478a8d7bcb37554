/*
 * Drives the splash, start, thank-you, main-menu and settings screens under Robolectric's paused
 * main looper. idle() moves the clock forward so delayed callbacks fire, and the shadow activity
 * is read for the intent each step started. The splash tests control connectivity through the
 * shadow ConnectivityManager and read ad ids from a remote-config file named by a system property.
 * Constants holds static ad state, so it is reset before each test, and the property is cleared
 * after each one.
 */
package com.welvedex.nfccardreader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.adsView.AdsAccountProvider;
import com.welvedex.nfccardreader.adsView.Constants;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Launch, start screen, main menu and settings. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndMenuTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // StartActivity reads cached ads from static Constants fields, so resetting them keeps
        // each test's ad state from depending on earlier tests.
        Constants.resetAds();
    }

    @After
    public void tearDown() {
        // Only the first test sets this property; clearing it keeps later tests from reading that
        // temp file.
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void splashOnlineStoresConfigShowsRewardedAdThenStartShowsCachedAds() throws Exception {
        // The file is written in the shape the splash screen parses: an object under "NfcCard"
        // holding ad unit ids and the ads type.
        File config = File.createTempFile("remoteconfig", ".json");
        config.deleteOnExit();
        Files.writeString(config.toPath(), "{\"NfcCard\":{\"banner\":\"b1\",\"appOpen\":\"o1\",\"inter\":\"i1\","
                + "\"native\":\"n1\",\"adsType\":\"admob\"}}");
        System.setProperty("remoteconfig.file", config.getPath());
        new AdsAccountProvider(app).setAdsType("admob"); // stored by an earlier launch

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second is enough for the config to be read and the banner and native ads to be
        // cached.
        idle(1);
        AdsAccountProvider ids = new AdsAccountProvider(app);
        assertEquals("admob", ids.getAdsType());
        assertEquals("b1", ids.getAdmobBannerId());
        assertEquals("i1", ids.getAdmobInterId());
        assertNotNull(Constants.admobBannerAd);
        assertNotNull(Constants.admobNativeAd);

        // At 2.5 s after setup nothing has been started yet, which shows the hand-off waits for
        // the rewarded ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1); // 3 s after onCreate the rewarded ad loads, shows and closes
        // Closing the rewarded ad both dismisses the dialog and finishes the splash.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        // The start screen shows the ads cached on the splash screen at once.
        Activity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        // Each container holds exactly one child, the view cached on the splash screen, so no
        // second load is needed.
        assertEquals(1, ((RelativeLayout) start.findViewById(R.id.rlBanner)).getChildCount());
        assertEquals(1, ((RelativeLayout) start.findViewById(R.id.nativeContainer)).getChildCount());
        assertEquals(View.GONE, start.findViewById(R.id.nativeSpace).getVisibility());
    }

    @Test
    public void splashOfflineDialogOpensSettingsAndRechecksUntilOnline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored later, which is what lets the
        // re-check succeed.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how the splash screen sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        idle(4); // re-checked, still offline: the dialog is back
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_mdata).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        // After the mobile-data settings the re-check still finds no network, so the dialog stays
        // up.
        idle(4);

        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close_dialog).performClick();
        // One second passes after closing before the network comes back, so the re-check described
        // below sees it online.
        idle(1);
        shadowOf(cm).setActiveNetworkInfo(online); // found by the re-check 3 s after closing
        // Six seconds covers the re-check plus the rest of the hand-off to StartActivity.
        idle(6);
        assertTrue(!dialog.isShowing() && splash.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashGoesOnAfterReturningFromTheBackground() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pause then resume while offline re-runs the connection check, which shows the dialog
        // again.
        splash.pause();
        splash.resume(); // still offline: the dialog is back
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.button_wifi).performClick();
        // This drains the Wi-Fi settings intent so the later check sees only the StartActivity
        // intent.
        shadowOf(splash.get()).getNextStartedActivity();
        splash.pause();
        shadowOf(cm).setActiveNetworkInfo(online); // connected in the settings screen
        // The network comes back while the splash is paused; the resume below is what triggers the
        // check that moves on.
        idle(4);
        splash.resume();
        idle(4);
        assertTrue(splash.get().isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startScreenButtonsAndThankYou() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertOpens(start, R.id.lin_start, MainActivity.class);
        assertOpens(start, R.id.lin_about, AboutActivity.class);
        start.findViewById(R.id.shareapp).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(start).getNextStartedActivity().getAction());
        // Back on the start screen opens ThankYouActivity instead of simply leaving.
        start.onBackPressed();
        assertEquals(ThankYouActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        Activity thanks = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        thanks.findViewById(R.id.tvNo).performClick();
        assertTrue(thanks.isFinishing());
        // A new instance is needed because the first one is already finishing after tvNo.
        thanks = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        thanks.findViewById(R.id.tvYes).performClick();
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void mainMenuOpensEachScreenAfterTheInterstitial() {
        // The stored ads type picks which interstitial path the menu uses; "facebook" gives a load
        // with a progress dialog and roughly a one-second delay.
        new AdsAccountProvider(app).setAdsType("facebook");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ids and screens are parallel arrays: the button at index i must open the screen at index
        // i.
        int[] ids = {R.id.lay_nfc, R.id.lay_creditcard, R.id.lay_bin, R.id.lay_history, R.id.lay_setting};
        Class<?>[] screens = {HomeActivity.class, CardValidatorInfoActivity.class, BinInfoActivity.class,
                HistoryActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            idle(1);
            // The one-second idle and this drain make sure each pass sees only the intent its own
            // click started.
            shadowOf(main).getNextStartedActivity(); // drop anything left
            main.findViewById(ids[i]).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing()); // AdProgressDialog during the load
            // Nothing opens while the interstitial loads; the screen starts only after the next
            // second of idle time.
            assertNull(shadowOf(main).getNextStartedActivity());
            idle(1);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.shareapp).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsShareRatePrivacyAbout() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.lin_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.lin_privacy).performClick();
        // Privacy opens an https link.
        assertEquals("https", shadowOf(settings).getNextStartedActivity().getData().getScheme());
        assertOpens(settings, R.id.lin_about, AboutActivity.class);
        settings.findViewById(R.id.lin_rate).performClick();
        // Rate first tries a market: URI.
        assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());

        // No store app: the web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The intent must match the one the activity builds, an http store page for this package,
        // for the ResolveInfo to apply.
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id="
                + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        settings.findViewById(R.id.lin_rate).performClick();
        assertEquals("http", shadowOf(settings).getNextStartedActivity().getData().getScheme());
    }

    /**
     * Clicks the view and checks that the next started intent targets the given activity class.
     */
    private static void assertOpens(Activity from, int id, Class<?> screen) {
        from.findViewById(id).performClick();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void idle(int seconds) {
        // idleFor advances the main looper clock and runs every task that comes due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
