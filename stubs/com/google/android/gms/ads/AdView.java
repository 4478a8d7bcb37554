/* Stand-in for AdMob's com.google.android.gms.ads.AdView. */
package com.google.android.gms.ads;

import android.content.Context;

import app.ads.AdLoadTask;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Runs the app's AdLoadTask on this view. */
    public void loadAd(AdRequest request) {
        // Unlike the SDK, hands the loading to the app's AdLoadTask.
        new AdLoadTask(this, request).run();
    }
}
