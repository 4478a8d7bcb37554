/*
 * Runnable that, when run, passes the request's a() result to the view's a.p(...) call, so the
 * load happens on whichever thread executes it.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.internal.ads.qe0;

public final class AdLoadTask implements Runnable {
    public final BaseAdView adView;
    public final AdRequest adRequest;

    public AdLoadTask(BaseAdView adView, AdRequest adRequest) {
        this.adView = adView;
        this.adRequest = adRequest;
    }

    @Override
    public final void run() {
        BaseAdView baseAdView = this.adView;
        AdRequest adRequest = this.adRequest;
        try {
            baseAdView.a.p(adRequest.a());
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught and handed on with the view's context and the
            // label "BaseAdView.loadAd"; any other exception still escapes run().
            qe0.c(baseAdView.getContext()).a(e, "BaseAdView.loadAd");
        }
    }
}
