/*
 * Forwards an activity and a filtered copy of its saved state to the measurement service's
 * onActivityPreCreated, stamped with the endTime captured at construction.
 */
package app.measurement.api;

import android.app.Activity;
import android.os.Bundle;

import common.MeasurementServiceLocator;
import dynamic.ObjectWrapper;

final class ActivityStateTask extends ServiceTask {
    final ActivityCallbackDispatcher dispatcher;
    final Bundle state;
    final Activity activity;

    ActivityStateTask(ActivityCallbackDispatcher activityCallbackDispatcher, Bundle state, Activity activity) {
        super(activityCallbackDispatcher.owner, true);
        dispatcher = activityCallbackDispatcher;
        this.state = state;
        this.activity = activity;
    }

    @Override
    final void execute() {
        Bundle bundle;
        // Only the screen service entry of the saved state is forwarded
        if (state != null) {
            // A fresh bundle is built, so the caller's state object itself is never handed to the
            // service or changed.
            bundle = new Bundle();
            if (state.containsKey("com.google.app_measurement.screen_service")) {
                Object screenService = state.get("com.google.app_measurement.screen_service");
                // A value under the key that is not a Bundle is dropped, which leaves an empty but
                // non-null bundle.
                if (screenService instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
                }
            }
        } else {
            // A null state stays null, unlike a state lacking the key, which becomes an empty
            // bundle.
            bundle = null;
        }
        MeasurementServiceLocator.getService(AppMeasurementImpl.getContext(dispatcher.owner)).onActivityPreCreated(ObjectWrapper.wrap(activity), bundle, endTime);
    }
}
