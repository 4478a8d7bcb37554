package com.welvedex.nfccardreader.adsView;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the ad ids and the ads type that FirebaseConfig fetches. AdMob and Facebook read the same
 * slot id: the stored ads type says which platform the ids belong to.
 */
public class AdsAccountProvider {
    private static final String PREFS = "ads_account";
    private static final String BANNER = "banner";
    private static final String INTER = "inter";
    private static final String NATIVE = "native";
    private static final String APP_OPEN = "appOpen";
    private static final String ADS_TYPE = "adsType";

    private final SharedPreferences preferences;

    public AdsAccountProvider(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setBannerId(String id) {
        preferences.edit().putString(BANNER, id).apply();
    }

    public void setInterId(String id) {
        preferences.edit().putString(INTER, id).apply();
    }

    public void setNativeId(String id) {
        preferences.edit().putString(NATIVE, id).apply();
    }

    public void setAppOpenId(String id) {
        preferences.edit().putString(APP_OPEN, id).apply();
    }

    public void setAdsType(String adsType) {
        preferences.edit().putString(ADS_TYPE, adsType).apply();
    }

    /** "admob", "facebook" or any other value (no ads); "" until a config is fetched, never null. */
    public String getAdsType() {
        return preferences.getString(ADS_TYPE, "");
    }

    public String getAdmobBannerId() {
        return preferences.getString(BANNER, "");
    }

    public String getFacebookBannerId() {
        return preferences.getString(BANNER, "");
    }

    public String getAdmobInterId() {
        return preferences.getString(INTER, "");
    }

    public String getFacebookInterId() {
        return preferences.getString(INTER, "");
    }

    public String getAdmobNativeId() {
        return preferences.getString(NATIVE, "");
    }

    public String getFacebookNativeId() {
        return preferences.getString(NATIVE, "");
    }
}
