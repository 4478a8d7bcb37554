/*
 * Fetches one Remote Config value, parses it as JSON and copies its ad unit ids and ad platform
 * into AdsAccountProvider, where the ad helpers read the ad type and ids. The fetch is
 * asynchronous, so the stored values change only after the listener runs. Until then, callers see
 * whatever the provider held before.
 */
package com.welvedex.nfccardreader.adsView;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseConfig {

    /**
     * Fetches the remote ads config and stores the ad ids in the account provider
     */
    public static void fetchAdsConfig(Context context) {
        AdsAccountProvider accountProvider = new AdsAccountProvider(context);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetches are throttled to at most one per 1000 seconds; within that window
        // fetchAndActivate serves the values it already has.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1000L)
                .build();

        remoteConfig.setConfigSettingsAsync(settings);
        // The listener is bound to an activity, so context must be an Activity or the cast throws
        // ClassCastException; an activity-scoped listener is also removed when that activity
        // stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener((Activity) context, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {

                if (task.isSuccessful()) {
                    try {
                        // All five keys must be present. getString throws JSONException on the
                        // first missing one, and every setter comes after all the reads, so a
                        // partial or non-JSON value stores nothing.
                        JSONObject jsonObject = new JSONObject(remoteConfig.getString("NfcCard"));

                        String banner = jsonObject.getString("banner");
                        String appOpen = jsonObject.getString("appOpen");
                        String inter = jsonObject.getString("inter");
                        String nativeAd = jsonObject.getString("native");
                        String adsPlatform = jsonObject.getString("adsType");

                        // saving ids into the account provider
                        accountProvider.setBannerId(banner);
                        accountProvider.setInterId(inter);
                        accountProvider.setNativeId(nativeAd);
                        accountProvider.setAppOpenId(appOpen);
                        accountProvider.setAdsType(adsPlatform);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed fetch leaves the stored ids and ad type as they were.
                    Toast.makeText(context, "Fetch failed", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }


}
