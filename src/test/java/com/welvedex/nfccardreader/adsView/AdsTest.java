/*
 * Builds whole activities to check the ad code the app uses on them. Under each ad network
 * setting, every listed screen must end with exactly one view in its banner and native containers
 * and with the native placeholder gone. The other tests call the ad helpers directly. A cached
 * Facebook banner must move between containers, and a rewarded ad that fails to show must still
 * report completion. An offline tap must only show a toast.
 */
package com.welvedex.nfccardreader.adsView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.welvedex.nfccardreader.Activity.*;
import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.adsView.adUtils.AdmobRewardedAd;
import com.welvedex.nfccardreader.adsView.adUtils.FacebookBanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The banner and native ad on every screen, and showAd offline. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void everyScreenShowsBannerAndNativeAd() {
        Class<?>[] screens = {StartActivity.class, MainActivity.class, SettingActivity.class, BinInfoActivity.class,
                CardValidatorInfoActivity.class, ThankYouActivity.class, AboutActivity.class, HistoryActivity.class,
                HomeActivity.class, ScanActivity.class, BinCheckActivity.class, CardValidatorActivity.class};
        // resetAds runs after each network switch and before any screen of that pass is built, so
        // each pass starts with freshly reset ad state.
        for (String type : new String[] {"admob", "facebook"}) {
            new AdsAccountProvider(RuntimeEnvironment.getApplication()).setAdsType(type);
            Constants.resetAds();
            for (Class<?> screen : screens) {
                Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
                // Runs work posted during setup before the containers are counted; the Facebook
                // banner's onAdLoaded, for one, only arrives on a later looper turn.
                shadowOf(Looper.getMainLooper()).idle();
                // Used as each assertion's message, so a failure names the network and the screen.
                String where = type + " " + screen.getSimpleName();
                assertEquals(where, 1, ((RelativeLayout) activity.findViewById(R.id.rlBanner)).getChildCount());
                assertEquals(where, 1, ((RelativeLayout) activity.findViewById(R.id.nativeContainer)).getChildCount());
                assertEquals(where, View.GONE, activity.findViewById(R.id.nativeSpace).getVisibility());
            }
        }
    }

    /**
     * A view can be added to a layout only while it has no parent, or addView throws
     * IllegalStateException. The cached banner must therefore leave first before it lands in
     * second.
     */
    @Test
    public void cachedFacebookBannerStillShownElsewhereMovesToTheNewScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Constants.resetAds();
        RelativeLayout first = new RelativeLayout(app);
        RelativeLayout second = new RelativeLayout(app);
        FacebookBanner.showBanner(app, first);
        shadowOf(Looper.getMainLooper()).runOneTask(); // shown in first and cached; the next load is pending
        FacebookBanner.showBanner(app, second);
        assertEquals(1, second.getChildCount());
        assertEquals(0, first.getChildCount());
    }

    /**
     * The same RewardedAd is shown twice. [true, true] means exactly one completion per show, and
     * the failed second show reports true as well.
     */
    @Test
    public void rewardedAdThatFailsToShowCompletesOnce() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdmobRewardedAd rewarded = new AdmobRewardedAd(main);
        RewardedAd ad = new RewardedAd();
        List<Boolean> completed = new ArrayList<>();
        rewarded.showRewarded(ad, completed::add);
        shadowOf(Looper.getMainLooper()).idle();
        rewarded.showRewarded(ad, completed::add); // shown already: this show fails
        // Steps tasks singly rather than with idle, stopping once the looper is idle and after at
        // most 10 tasks even if more keep being posted.
        for (int i = 0; i < 10 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(Arrays.asList(true, true), completed);
    }

    @Test
    public void offlineShowAdOnlyToasts() {
        Context app = RuntimeEnvironment.getApplication();
        new AdsAccountProvider(app).setAdsType("admob");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after the activity is built, so only the click sees no active network. A null active
        // network is how the shadow reports being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.lay_nfc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Internet connection error", ShadowToast.getTextOfLatestToast());
        // No activity was started, so offline the click shows the toast instead of navigating.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
