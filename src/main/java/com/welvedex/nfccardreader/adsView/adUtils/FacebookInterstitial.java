/*
 * Loads a Facebook Audience Network interstitial behind a progress dialog and shows it as soon as
 * it loads, then reports the end through AdCallback. A load error calls onAdComplete(true), and
 * dismissing the shown ad calls onAdComplete(false). An ad that arrives invalidated starts the
 * whole call over.
 */
package com.welvedex.nfccardreader.adsView.adUtils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.welvedex.nfccardreader.adsView.AdCallback;
import com.welvedex.nfccardreader.adsView.AdProgressDialog;
import com.welvedex.nfccardreader.adsView.AdsAccountProvider;

public class FacebookInterstitial {

    public static void showInterstitial(Context context, AdCallback adCallback) {
        AdsAccountProvider accountProvider = new AdsAccountProvider(context);
        // Opened before the load and closed in onError or onAdLoaded, whichever runs.
        final Dialog progressDialog = AdProgressDialog.show(context);

        // A new ad object is created on each call, and each path that ends it calls destroy.
        final InterstitialAd interstitialAd = new InterstitialAd(context, accountProvider.getFacebookInterId());

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The ad is released before the caller's flow continues.
                interstitialAd.destroy();
                adCallback.onAdComplete(false);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("INTER_ERROR-->", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // The dialog closes, the ad is released and the flow continues with true.
                progressDialog.dismiss();
                interstitialAd.destroy();
                adCallback.onAdComplete(true);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressDialog.dismiss();
                // An invalidated ad is not shown but destroyed. The whole call starts over, opening
                // a new progress dialog and a new load.
                if (!interstitialAd.isAdInvalidated())
                    interstitialAd.show();
                else {
                    interstitialAd.destroy();
                    showInterstitial(context, adCallback);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        InterstitialAd.InterstitialAdLoadConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();

        // Loading is asynchronous: showInterstitial returns at once, and each result arrives
        // through the listener.
        interstitialAd.loadAd(loadAdConfig);
    }

}
