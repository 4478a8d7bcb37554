/* Stand-in for AdMob's com.google.android.gms.ads.nativead.NativeAd. */
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public String getHeadline() {
        // Fixed text, not the served ad's headline.
        return "Ad";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
