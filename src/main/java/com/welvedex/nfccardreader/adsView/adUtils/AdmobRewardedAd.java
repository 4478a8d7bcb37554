/*
 * Loads an AdMob rewarded ad behind a progress dialog, shows it as soon as it arrives, then
 * reports through AdCallback. load comes first: it opens the dialog and hands the loaded ad to
 * showRewarded. Each ending here (a failed load, a dismissed ad or a failed show) calls
 * onAdComplete(true), so the caller's flow goes on whether or not an ad was seen.
 */
package com.welvedex.nfccardreader.adsView.adUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.welvedex.nfccardreader.adsView.AdCallback;
import com.welvedex.nfccardreader.adsView.AdProgressDialog;
import com.welvedex.nfccardreader.adsView.AdsAccountProvider;
import com.welvedex.nfccardreader.adsView.Utils;

public class AdmobRewardedAd {

    /**
     * Must be an Activity, because showRewarded casts it to show the ad.
     */
    Context context;
    AdsAccountProvider accountProvider;
    String adUnitId;
    /**
     * Opened by load and closed by whichever load callback runs.
     */
    private Dialog progressDialog;

    public AdmobRewardedAd(Context context) {
        this.context = context;
    }

    public void load(AdCallback adCallback) {
        accountProvider = new AdsAccountProvider(context);
        adUnitId = accountProvider.getAdmobInterId();
        progressDialog = AdProgressDialog.show(context);

        RewardedAd.load(context, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The null and isShowing checks keep dismiss from running on a dialog that was
                // never opened or is already closed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Both branches complete with true; being offline only adds the toast.
                if (Utils.isNetworkAvailable(context)) {
                    adCallback.onAdComplete(true);
                } else {
                    adCallback.onAdComplete(true);
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showRewarded(rewardedAd, adCallback);
            }
        });
    }

    public void showRewarded(RewardedAd rewardedAd, AdCallback adCallback) {
        // show needs an Activity, so the cast fails if context is an Application or any other
        // non-activity Context.
        rewardedAd.show((Activity) context);

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // ad finished, continue the flow
                adCallback.onAdComplete(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // Showing failed, for example because the ad was used or expired: the flow goes
                // on, as after a failed load.
                adCallback.onAdComplete(true);
            }
        });

    }

}
