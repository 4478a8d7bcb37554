/* Stand-in for AdMob's com.google.android.gms.ads.AdListener. */
package com.google.android.gms.ads;

/**
 * Lacks the SDK listener's onAdOpened, onAdClosed and onAdClicked callbacks.
 */
public class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
