/* Stand-in for AdMob's FullScreenContentCallback (com.google.android.gms.ads.FullScreenContentCallback), under the name the app uses. */
package app.ads;

public class l_2 {
    /** onAdClicked(). */
    public void a() {
    }

    /** onAdDismissedFullScreenContent(). */
    public void b() {
    }

    /** onAdFailedToShowFullScreenContent(AdError). */
    public void c(i1.a_2 error) {
    }
}
