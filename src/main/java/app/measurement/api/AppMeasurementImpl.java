package app.measurement.api;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Entry of the measurement API. Each call becomes a ServiceTask, run in call order on one
 * ScionThreadFactory thread, which forwards it to the IMeasurementService.
 */
public final class AppMeasurementImpl {
    private static final String TAG = "FA";

    /**
     * The times a task stamps itself with when it is built.
     */
    static class Clock {
        long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }

        long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    final Clock clock = new Clock();
    private final Context context;
    // One thread at most, so tasks run in call order; it ends after 30 s idle.
    private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new ScionThreadFactory(this));
    private volatile boolean disabled;

    /**
     * Also registers the activity callbacks when the application context is an Application.
     */
    public AppMeasurementImpl(Context context) {
        this.context = context.getApplicationContext();
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new ActivityCallbackDispatcher(this));
        }
    }

    static Context getContext(AppMeasurementImpl owner) {
        return owner.context;
    }

    static boolean isDisabled(AppMeasurementImpl owner) {
        return owner.disabled;
    }

    /**
     * Logs a failed task; disable also turns measurement off for the tasks that follow.
     */
    static void logException(AppMeasurementImpl owner, Exception exception, boolean disable, boolean isForeground) {
        owner.disabled |= disable;
        Log.w(TAG, (isForeground ? "Foreground" : "Background") + " measurement call failed. Data lost.", exception);
    }

    /**
     * While disabled, tasks skip the service; ones that owe an answer still give null.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * A null timestamp stands for the time of this call.
     */
    public void logEvent(String origin, String name, Bundle params, boolean isInternal, boolean isUserTriggered, Long timestamp) {
        run(new ConditionalEventTask(this, timestamp, origin, name, params, isInternal, isUserTriggered));
    }

    public void setUserProperty(String origin, String name, Object value, boolean isAuthenticated) {
        run(new UserPropertyTask(this, origin, name, value, isAuthenticated));
    }

    /**
     * The service answers listener; it gets null when measurement is disabled or the call fails.
     */
    public void getUserProperties(String key, IBundleListener listener) {
        run(new ListenerRegistrationTask(this, key, listener));
    }

    void run(ServiceTask task) {
        executor.execute(task);
    }
}
