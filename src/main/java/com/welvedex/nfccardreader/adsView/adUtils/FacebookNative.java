/*
 * Shows a Facebook native ad in a screen's layout and hides that screen's placeholder view. It
 * keeps at most one spare ad in Constants.facebookNativeAd, which every screen shares. loadNative
 * first shows the spare ad, if there is one and the screen is not the splash screen, and empties
 * the cache. It then calls load, whose listener either shows the new ad at once or stores it as
 * the spare.
 */
package com.welvedex.nfccardreader.adsView.adUtils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.welvedex.nfccardreader.Activity.SplashActivity;
import com.welvedex.nfccardreader.adsView.AdsAccountProvider;
import com.welvedex.nfccardreader.adsView.Constants;

public class FacebookNative {

    /**
     * The same rules as AdmobNative.loadNative, with Constants.facebookNativeAd as the cache.
     */
    public static void loadNative(Context context, RelativeLayout layout, View nativeSpace, boolean isCalled) {
        // With an empty cache nothing was shown here, so load is told to show the next ad even
        // when isCalled is false.
        boolean isNull = Constants.facebookNativeAd == null;
        if (!isNull && !(context instanceof SplashActivity)) {
            show(context, layout, nativeSpace, Constants.facebookNativeAd);
            Constants.facebookNativeAd = null;
        }
        load(context, layout, nativeSpace, isCalled || isNull);
    }

    private static void load(final Context context, final RelativeLayout layout, final View nativeSpace, final boolean isCalled) {
        // The slot id is the same stored id that AdMob reads; the stored ads type decides which
        // platform uses it.
        final NativeAd nativeAd = new NativeAd(context, new AdsAccountProvider(context).getFacebookNativeId());
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // No retry: the screen keeps its nativeSpace.
                Log.e("NATIVE_ERROR-->", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The splash screen only fills the cache. Elsewhere, a shown ad starts one more
                // load with isCalled false, which ends in the cache, so loading stops after that
                // one spare.
                if (isCalled && !(context instanceof SplashActivity)) {
                    show(context, layout, nativeSpace, nativeAd);
                    load(context, layout, nativeSpace, false);
                } else {
                    // Replaces any ad already cached.
                    Constants.facebookNativeAd = nativeAd;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    private static void show(Context context, RelativeLayout layout, View nativeSpace, NativeAd nativeAd) {
        // Clears the layout's old children, so only this ad remains in it.
        layout.removeAllViews();
        layout.addView(NativeAdView.render(context, nativeAd));
        nativeSpace.setVisibility(View.GONE);
    }
}
