package com.welvedex.nfccardreader;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvedex.nfccardreader.Model.HistoryModel;
import com.welvedex.nfccardreader.Utils.AppState;

import java.util.List;

/**
 * The app's Application class, named in the manifest. SplashActivity checks for it before it starts.
 */
public class MyApplication extends Application {

    /**
     * Loads the stored history under "key", as HistoryActivity does, because the check screens
     * write the whole in-memory list back: without it a check before History is opened would
     * replace what an earlier run stored.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        List<HistoryModel> stored = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this).getString("key", ""),
                new TypeToken<List<HistoryModel>>() {}.getType());
        if (stored != null) {
            AppState.historyList.addAll(stored);
        }
    }
}
