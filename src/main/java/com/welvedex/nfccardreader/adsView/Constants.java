package com.welvedex.nfccardreader.adsView;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.i_2;

public class Constants {
    public static boolean adsLoaded = false;
    public static boolean adsShown = false;
    public static NativeAd admobNativeAd = null;
    public static i_2 admobBannerAd = null;
    public static com.facebook.ads.AdView facebookBannerAd = null;
    public static com.facebook.ads.NativeAd facebookNativeAd = null;

    /**
     * Clears both flags and every cached ad, so later screens load new ads instead of reusing an
     * object from an earlier one.
     */
    public static void resetAds() {
        adsLoaded = false;
        adsShown = false;
        admobNativeAd = null;
        admobBannerAd = null;
        facebookBannerAd = null;
        facebookNativeAd = null;

    }
}
