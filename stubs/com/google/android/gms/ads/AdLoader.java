/* Stand-in for AdMob's com.google.android.gms.ads.AdLoader (native ads); app.ads.c_2 and f_2 are its AdListener and AdRequest. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.c_2;
import app.ads.f_2;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final c_2 adListener;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    /** The native ad loads on the next main-loop turn. */
    public void loadAd(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            nativeListener.onNativeAdLoaded(new NativeAd());
            if (adListener != null) {
                adListener.i();
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private c_2 adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(c_2 listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
