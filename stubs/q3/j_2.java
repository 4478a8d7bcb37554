/* Stand-in for Firebase's FirebaseRemoteConfigSettings, under the name the app uses. */
package q3;

public class j_2 {

    /** FirebaseRemoteConfigSettings.Builder. */
    public static class b_2 {
        /** setMinimumFetchIntervalInSeconds(long). */
        public b_2 d(long seconds) {
            return this;
        }

        /** build(). */
        public j_2 c() {
            return new j_2();
        }
    }
}
