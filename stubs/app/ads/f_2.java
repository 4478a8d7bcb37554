/* Stand-in for AdMob's AdRequest (com.google.android.gms.ads.AdRequest), under the name the app uses. */
package app.ads;

public class f_2 {
    /** The request the ad view's loader takes (the SDK's internal request); here the request itself. */
    public f_2 a() {
        return this;
    }

    /** AdRequest.Builder. */
    public static class a_2 {
        /** build(). */
        public f_2 c() {
            return new f_2();
        }
    }
}
