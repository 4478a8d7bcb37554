/* Stand-in for AdMob's com.google.android.gms.ads.FullScreenContentCallback. */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdShowedFullScreenContent and onAdImpression callbacks.
 */
public class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
