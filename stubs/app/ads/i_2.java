/* Stand-in for AdMob's AdView (com.google.android.gms.ads.AdView), under the name the app uses. */
package app.ads;

import android.content.Context;

public class i_2 extends k_2 {
    public i_2(Context context) {
        super(context);
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    /** loadAd(AdRequest): runs the app's AdLoadTask on this view. */
    public void b(f_2 request) {
        new AdLoadTask(this, request).run();
    }
}
