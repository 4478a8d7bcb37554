/* Stand-in for AdMob's BaseAdView (com.google.android.gms.ads.BaseAdView), under the name the app uses. */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class k_2 extends View {
    /** The view's ad client, whose p(...) loads the request (run by AdLoadTask). */
    public final Client a = new Client();
    g_2 adSize;
    String adUnitId;
    c_2 adListener;

    public k_2(Context context) {
        super(context);
    }

    /** The ad client: the ad loads on the next main-loop turn and the view's listener hears it. */
    public class Client {
        public void p(f_2 request) {
            if (adSize == null || adUnitId == null) {
                throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (adListener != null) {
                    adListener.i();
                }
            });
        }
    }
}
