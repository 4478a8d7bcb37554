/*
 * Entry points that choose AdMob or Facebook at run time from the ad type stored in
 * AdsAccountProvider, then hand off to the matching helper. Only the exact strings "admob" and
 * "facebook" select a network; for banners and native ads any other value does nothing.
 * AdCallback.onAdComplete reports the end of a full-screen ad step back to the caller.
 */
package com.welvedex.nfccardreader.adsView;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvedex.nfccardreader.Activity.SplashActivity;
import com.welvedex.nfccardreader.adsView.adUtils.AdmobBanner;
import com.welvedex.nfccardreader.adsView.adUtils.AdmobNative;
import com.welvedex.nfccardreader.adsView.adUtils.AdmobRewardedAd;
import com.welvedex.nfccardreader.adsView.adUtils.FacebookBanner;
import com.welvedex.nfccardreader.adsView.adUtils.FacebookInterstitial;
import com.welvedex.nfccardreader.adsView.adUtils.FacebookNative;

public class Utils {

    /**
     * Checks whether there is an active network connection.
     */
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows a full-screen ad, either an AdMob rewarded ad or a Facebook interstitial, and reports
     * the end through adCallback; with an unknown ad type the callback gets false at once.
     */
    public static void showAd(Context context, AdCallback adCallback) {
        AdsAccountProvider accountProvider = new AdsAccountProvider(context);
        if (isNetworkAvailable(context)) {
            if (accountProvider.getAdsType().equals("admob")) {
                AdmobRewardedAd admobAd = new AdmobRewardedAd(context);
                admobAd.load(adCallback);
            } else if (accountProvider.getAdsType().equals("facebook")) {
                FacebookInterstitial.showInterstitial(context, adCallback);
            } else {
                adCallback.onAdComplete(false);
            }
        } else {
            // Offline, the callback fires only when the context is a SplashActivity, and then with
            // true; other screens get only the toast.
            if (context instanceof SplashActivity)
                adCallback.onAdComplete(true);
            Toast.makeText(context, "Internet connection error", Toast.LENGTH_SHORT).show();
        }
    }

    public static void loadBanner(Context context, RelativeLayout bannerContainer) {
        AdsAccountProvider accountProvider = new AdsAccountProvider(context);
        // Outside the splash screen the container is emptied before the helper fills it.
        if (!(context instanceof SplashActivity))
            bannerContainer.removeAllViews();

        if (accountProvider.getAdsType().equals("admob")) {
            AdmobBanner.showBanner(context, bannerContainer);
        } else if (accountProvider.getAdsType().equals("facebook")) {
            FacebookBanner.showBanner(context, bannerContainer);
        }

    }

    /**
     * isCalled is passed unchanged to the native helper of the chosen network.
     */
    public static void loadNative(Context context, RelativeLayout bannerContainer, View nativeLayout, boolean isCalled) {
        AdsAccountProvider accountProvider = new AdsAccountProvider(context);
        if (!(context instanceof SplashActivity))
            bannerContainer.removeAllViews();

        if (accountProvider.getAdsType().equals("admob")) {
            AdmobNative.loadNative(context, bannerContainer, nativeLayout, isCalled);
        } else if (accountProvider.getAdsType().equals("facebook")) {
            FacebookNative.loadNative(context, bannerContainer, nativeLayout, isCalled);
        }
    }
}
