/* Stand-in for AdMob's com.google.android.gms.ads.BaseAdView. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** Shows as a solid box with the word "Ad", the size of its ad size. */
public class BaseAdView extends TextView {
    /** The view's ad client, whose p(...) loads the request (run by AdLoadTask). */
    public final Client a = new Client();
    AdSize adSize;
    String adUnitId;
    AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize(Math.round(adSize.width * density), widthMeasureSpec);
        int height = resolveSize(Math.round(adSize.height * density), heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** The ad client: the ad loads on the next main-loop turn and the view's listener hears it. */
    public class Client {
        public void p(AdRequest request) {
            if (adSize == null || adUnitId == null) {
                throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            });
        }
    }
}
