/*
 * Shows AdMob banners and keeps one spare banner preloaded in Constants.admobBannerAd. showBanner
 * places the cached banner if there is one, then starts a new load. The isCalled flag of
 * loadBanner says whether that load goes straight into the layout (nothing was cached) or only
 * refills the cache. A load that is placed on screen starts a second load to refill the cache.
 */
package com.welvedex.nfccardreader.adsView.adUtils;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.welvedex.nfccardreader.Activity.SplashActivity;
import com.welvedex.nfccardreader.adsView.AdsAccountProvider;
import com.welvedex.nfccardreader.adsView.Constants;

public class AdmobBanner {

    /**
     * Shared by every call, and read again from the provider on each load.
     */
    static String adUnitId;

    public static void loadBanner(final Context context, final RelativeLayout layout, final boolean isCalled) {
        adUnitId = new AdsAccountProvider(context).getAdmobBannerId();
        final AdView banner = new AdView(context);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(adUnitId);

        banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Code to be executed when an ad request fails.
                Constants.admobBannerAd = null;
                // Any failure starts a new load at once with isCalled true, so off the splash
                // screen the next banner that arrives is placed in the layout.
                loadBanner(context, layout, true);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Code to be executed when an ad finishes loading.

                if (!(context instanceof SplashActivity)) {
                    // Example: showBanner with an empty cache calls loadBanner(true); this banner
                    // is added, and loadBanner(false) then loads one more into the cache for the
                    // next showBanner.
                    if (isCalled) {
                        if (layout.getChildCount() > 0)
                            layout.removeAllViews();

                        layout.addView(banner);
                        loadBanner(context, layout, false);
                    } else
                        Constants.admobBannerAd = banner;
                } else {
                    // On the splash screen nothing is shown; the banner waits in the cache for the
                    // next screen.
                    Constants.admobBannerAd = banner;
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
    }

    public static void showBanner(Context context, RelativeLayout bannerContainer) {

        boolean isNull = false;
        if (Constants.admobBannerAd != null) {

            if (bannerContainer.getChildCount() > 0) {
                bannerContainer.removeAllViews();
            }

            bannerContainer.addView(Constants.admobBannerAd);
            // Clearing the cache means a cached banner is placed only once; isNull stays false, so
            // the next load only refills the cache.
            Constants.admobBannerAd = null;
        } else
            isNull = true;

        loadBanner(context, bannerContainer, isNull);
    }


}
