/*
 * Process-wide static state that the ad helpers share: two flags, plus the AdMob and Facebook
 * banner and native ads that one load caches and a later show uses.
 */
package com.welvedex.nfccardreader.adsView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

public class Constants {
    public static boolean adsLoaded = false;
    public static boolean adsShown = false;
    public static NativeAd admobNativeAd = null;
    public static AdView admobBannerAd = null;
    public static com.facebook.ads.AdView facebookBannerAd = null;
    public static com.facebook.ads.NativeAd facebookNativeAd = null;

    /**
     * Sets both flags to false and every cached ad back to null.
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
