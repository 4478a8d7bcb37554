/* Stand-in for AdMob's AdSize (com.google.android.gms.ads.AdSize), under the name the app uses. */
package app.ads;

public class g_2 {
    /** AdSize.BANNER. */
    public static final g_2 i = new g_2();
}
