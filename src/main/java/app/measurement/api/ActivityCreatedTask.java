/*
 * Wraps an activity and, when ServiceTask runs it, forwards it to the measurement service's
 * onActivityResumed with endTime, the clock's currentTimeMillis reading taken when the task was
 * constructed rather than when it executes.
 */
package app.measurement.api;

import android.app.Activity;

import common.MeasurementServiceLocator;
import dynamic.ObjectWrapper;

final class ActivityCreatedTask extends ServiceTask {
    final ActivityCallbackDispatcher dispatcher;
    final Activity activity;

    ActivityCreatedTask(ActivityCallbackDispatcher activityCallbackDispatcher, Activity activity) {
        super(activityCallbackDispatcher.owner, true);
        dispatcher = activityCallbackDispatcher;
        this.activity = activity;
    }

    @Override
    final void execute() {
        MeasurementServiceLocator.getService(AppMeasurementImpl.getContext(dispatcher.owner)).onActivityResumed(ObjectWrapper.wrap(activity), endTime);
    }
}
