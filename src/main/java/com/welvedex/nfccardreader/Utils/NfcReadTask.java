package com.welvedex.nfccardreader.Utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A card read in three steps: onPreExecute on the caller's thread, doInBackground on a background
 * thread, then onPostExecute on the main thread.
 */
public abstract class NfcReadTask {
    /** One background thread, so reads run one after another in the order they started. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    protected void onPreExecute() {
    }

    protected abstract void doInBackground();

    /** Receives null: doInBackground keeps its results in the subclass's fields. */
    protected void onPostExecute(Object result) {
    }

    public void execute() {
        onPreExecute();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(null);
                    }
                });
            }
        });
    }
}
