package com.welvedex.nfccardreader.adsView.adUtils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welvedex.nfccardreader.Activity.SplashActivity;
import com.welvedex.nfccardreader.adsView.AdsAccountProvider;
import com.welvedex.nfccardreader.adsView.Constants;

public class AdmobNative {

    /**
     * Like AdmobBanner.showBanner: outside the splash screen a cached ad is shown at once. Then a
     * new ad loads; the splash screen only caches it, and so do the others when isCalled is false
     * and a cached ad was shown. Otherwise it is shown once it loads and one more is preloaded.
     */
    public static void loadNative(Context context, RelativeLayout layout, View nativeSpace, boolean isCalled) {
        boolean isNull = Constants.admobNativeAd == null;
        if (!isNull && !(context instanceof SplashActivity)) {
            show(context, layout, nativeSpace, Constants.admobNativeAd);
            // A native ad is bound to one view, so it is not kept once shown.
            Constants.admobNativeAd = null;
        }
        load(context, layout, nativeSpace, isCalled || isNull);
    }

    private static void load(final Context context, final RelativeLayout layout, final View nativeSpace, final boolean isCalled) {
        AdLoader adLoader = new AdLoader.Builder(context, new AdsAccountProvider(context).getAdmobNativeId())
                .forNativeAd(nativeAd -> {
                    if (isCalled && !(context instanceof SplashActivity)) {
                        show(context, layout, nativeSpace, nativeAd);
                        load(context, layout, nativeSpace, false);
                    } else {
                        Constants.admobNativeAd = nativeAd;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // No retry: the screen keeps its nativeSpace.
                        Log.e("NATIVE_ERROR-->", "AdMob native ad failed to load");
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private static void show(Context context, RelativeLayout layout, View nativeSpace, NativeAd nativeAd) {
        NativeAdView adView = new NativeAdView(context);
        TextView headline = new TextView(context);
        headline.setText(nativeAd.getHeadline());
        adView.addView(headline);
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);

        layout.removeAllViews();
        layout.addView(adView);
        nativeSpace.setVisibility(View.GONE);
    }
}
