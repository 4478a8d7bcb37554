/* Stand-in for AdMob's AdError (com.google.android.gms.ads.AdError), under the name the app uses. */
package i1;

public class a_2 {
}
