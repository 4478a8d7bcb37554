/* Stand-in for AdMob's AdListener (com.google.android.gms.ads.AdListener), under the name the app uses. */
package app.ads;

public class c_2 {
    /** onAdFailedToLoad(LoadAdError). */
    public void g(m_2 error) {
    }

    /** onAdLoaded(). */
    public void i() {
    }
}
