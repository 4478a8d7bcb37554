/* Stand-in for AdMob's com.google.android.gms.ads.AdRequest. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The request the ad view's loader takes (the SDK's internal request); here the request itself. */
    public AdRequest a() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
