package com.welvedex.nfccardreader.adsView.adUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.welvedex.nfccardreader.adsView.AdProgressDialog;
import com.welvedex.nfccardreader.adsView.AdsAccountProvider;
import com.welvedex.nfccardreader.adsView.Utils;

import app.ads.l_2;
import app.ads.m_2;
import x3.AdCallback;

public class AdmobRewardedAd {

    Context context;
    AdsAccountProvider accountProvider;
    String adUnitId;
    private Dialog progressDialog;

    public AdmobRewardedAd(Context context) {
        this.context = context;
    }

    /**
     * A progress dialog covers the load. Every load failure reports true to the callback, so the
     * caller's flow always goes on.
     */
    public void load(AdCallback adCallback) {
        accountProvider = new AdsAccountProvider(context);
        adUnitId = accountProvider.getAdmobInterId();
        progressDialog = AdProgressDialog.show(context);

        p1.a_2.a(context, adUnitId, new i1.f_2.a_2().c(), new p1.b_2() {
            @Override
            public void a(m_2 loadAdError) {
                super.a(loadAdError);
                // Dismissed on both outcomes so the dialog never outlives the load.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Both branches report true. Being offline only adds the toast.
                if (Utils.isNetworkAvailable(context)) {
                    adCallback.onAdComplete(true);
                } else {
                    adCallback.onAdComplete(true);
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void b(p1.a_2 rewardedAd) {
                super.b(rewardedAd);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showRewarded(rewardedAd, adCallback);
            }
        });
    }

    public void showRewarded(p1.a_2 rewardedAd, AdCallback adCallback) {
        // context must be an Activity here, or the cast throws ClassCastException.
        rewardedAd.d((Activity) context);

        rewardedAd.b(new l_2() {
            @Override
            public void a() {
                super.a();
            }

            @Override
            public void b() {
                super.b();
                // ad finished, continue the flow
                adCallback.onAdComplete(true);
            }

            @Override
            public void c(i1.a_2 adError) {
                super.c(adError);
                // Showing failed, for example because the ad was used or expired: the flow goes
                // on, as after a failed load.
                adCallback.onAdComplete(true);
            }
        });

    }

}
