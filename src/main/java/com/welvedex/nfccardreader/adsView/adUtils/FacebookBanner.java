/*
 * Shows Facebook Audience Network banners and keeps one loaded banner in
 * Constants.facebookBannerAd. showBanner moves the cached banner into the container and then
 * always starts a new load. When a load arrives, the banner goes into the layout if nothing is
 * cached and the screen is not the splash screen; it is then cached and one more load follows.
 * Otherwise the new banner only replaces the cached one. Showing a banner does not clear the
 * cache, so the same view can be placed again until a newer load replaces it.
 */
package com.welvedex.nfccardreader.adsView.adUtils;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.welvedex.nfccardreader.Activity.SplashActivity;
import com.welvedex.nfccardreader.adsView.AdsAccountProvider;
import com.welvedex.nfccardreader.adsView.Constants;

public class FacebookBanner {

    public static void loadBanner(final Context context, final RelativeLayout layout) {
        AdsAccountProvider accountProvider = new AdsAccountProvider(context);
        // Each load creates a new AdView sized to the 50dp-high banner format, with the id read
        // from the provider at each call.
        final com.facebook.ads.AdView banner = new com.facebook.ads.AdView(context, accountProvider.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = banner.buildLoadAdConfig()
                .withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On any error the cache is cleared and a new load starts at once, so off
                        // the splash screen the next banner that arrives goes into the layout.
                        Log.e("BANNER_ERROR-->", adError.getErrorMessage());
                        Constants.facebookBannerAd = null;
                        loadBanner(context, layout);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Example: first showBanner on a screen with an empty cache; the banner
                        // that arrives is added and cached, and the follow-up load then finds the
                        // cache set and only replaces it.
                        if (Constants.facebookBannerAd == null && !(context instanceof SplashActivity)) {
                            if (layout.getChildCount() > 0)
                                layout.removeAllViews();
                            layout.addView(banner);
                            Constants.facebookBannerAd = banner;
                            loadBanner(context, layout);
                        } else {
                            Constants.facebookBannerAd = banner;
                            Log.e("NATIVE_ADS---->", "showNative: " + Constants.facebookBannerAd);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }).build();

        banner.loadAd(loadAdConfig);
    }

    public static void showBanner(Context context, RelativeLayout bannerContainer) {

        if (Constants.facebookBannerAd != null) {
            if (bannerContainer.getChildCount() > 0)
                bannerContainer.removeAllViews();
            // Until the follow-up load replaces it, the cached banner may still be shown on the
            // screen before; a view can have only one parent, so it moves here.
            if (Constants.facebookBannerAd.getParent() != null)
                ((ViewGroup) Constants.facebookBannerAd.getParent()).removeView(Constants.facebookBannerAd);

            bannerContainer.addView(Constants.facebookBannerAd);
        }

        // Runs whether or not a banner was cached, so each show also refreshes the cache.
        loadBanner(context, bannerContainer);
    }
}
