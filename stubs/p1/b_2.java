/* Stand-in for AdMob's RewardedAdLoadCallback (com.google.android.gms.ads.rewarded.RewardedAdLoadCallback), under the name the app uses. */
package p1;

import app.ads.m_2;

public class b_2 {
    /** onAdFailedToLoad(LoadAdError). */
    public void a(m_2 error) {
    }

    /** onAdLoaded(RewardedAd). */
    public void b(a_2 rewardedAd) {
    }
}
