package com.yandex.metrica.impl.subscription;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import kotlin.jvm.functions.Function1;

public final class CompatUtils {
    private static final String TAG = "CompatUtils";

    private CompatUtils() {
    }

    /**
     * Applies function to the system service named serviceName. A missing service or any throwable
     * gives null; a throwable is logged with whileDoing and serviceClassName.
     */
    @SuppressWarnings("unchecked")
    public static <S, R> R callSystemServiceSafely(Function1<S, R> function, Context context, String serviceName, String whileDoing, String serviceClassName) {
        try {
            S service = (S) context.getSystemService(serviceName);
            return service == null ? null : function.invoke(service);
        } catch (Throwable throwable) {
            Log.w(TAG, "Exception while " + whileDoing + " with " + serviceClassName, throwable);
            return null;
        }
    }

    public static boolean isApiAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
