/* Stand-in for AdMob's LoadAdError (com.google.android.gms.ads.LoadAdError), under the name the app uses. */
package app.ads;

public class m_2 {
}
