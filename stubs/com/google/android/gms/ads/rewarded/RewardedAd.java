/* Stand-in for AdMob's com.google.android.gms.ads.rewarded.RewardedAd. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedAd {
    private FullScreenContentCallback contentCallback;
    private boolean shown;

    /** The ad loads on the next main-loop turn. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    /**
     * The ad is dismissed on the next main-loop turn. An ad shows once: showing
     * it again fails on the next turn.
     */
    public void show(Activity activity) {
        boolean used = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (contentCallback != null && used) {
                contentCallback.onAdFailedToShowFullScreenContent(new AdError());
            } else if (contentCallback != null) {
                contentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
