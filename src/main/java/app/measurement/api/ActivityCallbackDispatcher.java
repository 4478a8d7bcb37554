/*
 * Turns activity lifecycle callbacks into tasks run through AppMeasurementImpl's single-thread
 * executor, so each report runs off the calling thread and in the order the events arrive. Only
 * the created, resumed and stopped callbacks build a task; the other four do nothing.
 */
package app.measurement.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Hands the activity events the service tracks to the task that reports each one. The other
 * events have no task.
 */
final class ActivityCallbackDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Each task built here gets this dispatcher as its first argument.
     */
    final AppMeasurementImpl owner;

    ActivityCallbackDispatcher(AppMeasurementImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // savedInstanceState is null when the activity starts fresh, and is passed on as given.
        owner.run(new ActivityStateTask(this, savedInstanceState, activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        owner.run(new ActivityCreatedTask(this, activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        owner.run(new ActivityResumedTask(this, activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
