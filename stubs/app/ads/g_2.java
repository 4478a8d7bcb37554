/* Stand-in for AdMob's AdSize (com.google.android.gms.ads.AdSize), under the name the app uses. */
package app.ads;

public class g_2 {
    /** AdSize.BANNER. */
    public static final g_2 i = new g_2(320, 50);

    /** Width and height in dp. */
    final int width;
    final int height;

    g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
