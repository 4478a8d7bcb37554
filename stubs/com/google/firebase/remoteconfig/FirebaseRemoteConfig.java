/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig). It
 * answers a fetch from a JSON file of values, {"key": value, ...}, named by the Java system property
 * "remoteconfig.file"; with no such file the fetch fails. A value that is a JSON object is returned
 * as its JSON text.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseRemoteConfig {
    /** The system property that names the file of values. */
    public static final String FILE_PROPERTY = "remoteconfig.file";
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private JSONObject values = new JSONObject();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /** Reads the file; the task fails when there is none or it cannot be read. */
    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty(FILE_PROPERTY);
        try {
            values = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            return new Task<>(true);
        } catch (Exception e) {
            return new Task<>(false);
        }
    }

    /** The fetched value, or "" when there is none. */
    public String getString(String key) {
        return values.optString(key, "");
    }
}
