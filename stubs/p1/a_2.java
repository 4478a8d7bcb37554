/* Stand-in for AdMob's RewardedAd (com.google.android.gms.ads.rewarded.RewardedAd), under the name the app uses. */
package p1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.l_2;

public class a_2 {
    private l_2 contentCallback;
    private boolean shown;

    /** RewardedAd.load: the ad loads on the next main-loop turn. */
    public static void a(Context context, String adUnitId, i1.f_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    /** setFullScreenContentCallback. */
    public void b(l_2 callback) {
        contentCallback = callback;
    }

    /**
     * show(Activity, …): the ad is dismissed on the next main-loop turn. An ad shows once: showing
     * it again fails on the next turn.
     */
    public void d(Activity activity) {
        boolean used = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (contentCallback != null && used) {
                contentCallback.c(new i1.a_2());
            } else if (contentCallback != null) {
                contentCallback.b();
            }
        });
    }
}
