package app.ads;

import com.google.android.gms.internal.ads.qe0;

public final class AdLoadTask implements Runnable {
    public final k_2 adView;
    public final f_2 adRequest;

    public AdLoadTask(k_2 adView, f_2 adRequest) {
        this.adView = adView;
        this.adRequest = adRequest;
    }

    @Override
    public final void run() {
        k_2 baseAdView = this.adView;
        f_2 adRequest = this.adRequest;
        // Only IllegalStateException is caught and reported to qe0 under the label
        // "BaseAdView.loadAd"; any other exception escapes run.
        try {
            baseAdView.a.p(adRequest.a());
        } catch (IllegalStateException e) {
            qe0.c(baseAdView.getContext()).a(e, "BaseAdView.loadAd");
        }
    }
}
