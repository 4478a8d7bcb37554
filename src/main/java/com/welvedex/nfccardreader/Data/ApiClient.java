package com.welvedex.nfccardreader.Data;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the two BIN lookup services. The base URLs are read on every call from the
 * system properties binlookup.primary.url and binlookup.secondary.url; both default to the
 * stand-in server on this machine (stubs/.../BinLookupServer). One client is kept per URL.
 */
public class ApiClient {
    public static final String DEFAULT_URL = "http://127.0.0.1:8085/";
    private static final Map<String, Retrofit> clients = new HashMap<>();

    /** The primary service, which answers getBinInfo. */
    public static Retrofit primary() {
        return client(System.getProperty("binlookup.primary.url", DEFAULT_URL));
    }

    /** The secondary service, which answers getBinList. */
    public static Retrofit secondary() {
        return client(System.getProperty("binlookup.secondary.url", DEFAULT_URL));
    }

    private static synchronized Retrofit client(String baseUrl) {
        Retrofit retrofit = clients.get(baseUrl);
        if (retrofit == null) {
            // Callbacks go to the main thread, as Retrofit does by itself on a device.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
