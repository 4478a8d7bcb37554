/* Stand-in for the Facebook Audience Network SDK's com.facebook.ads.NativeAdView (its template renderer). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    /** Renders the ad as a plain view. */
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
