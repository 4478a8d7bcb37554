/* Stand-in for AdMob's AdRequest under its second name in the app (the rewarded ad's); the same request as app.ads.f_2. */
package i1;

public class f_2 extends app.ads.f_2 {
    /** AdRequest.Builder. */
    public static class a_2 {
        /** build(). */
        public f_2 c() {
            return new f_2();
        }
    }
}
