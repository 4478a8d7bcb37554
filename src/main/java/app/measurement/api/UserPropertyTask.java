package app.measurement.api;

import common.MeasurementServiceLocator;
import dynamic.ObjectWrapper;

/**
 * Sets one user property.
 */
final class UserPropertyTask extends ServiceTask {
    final String origin;
    final String name;
    final Object value;
    final boolean isAuthenticated;

    UserPropertyTask(AppMeasurementImpl appMeasurementImpl, String origin, String name, Object value, boolean isAuthenticated) {
        super(appMeasurementImpl, true);
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.isAuthenticated = isAuthenticated;
    }

    @Override
    final void execute() {
        // The value is wrapped to travel as an IObjectWrapper. The time sent is endTime, the wall
        // clock captured when the task was built, not when it runs.
        MeasurementServiceLocator.getService(AppMeasurementImpl.getContext(owner)).setUserProperty(origin, name, ObjectWrapper.wrap(value), isAuthenticated, endTime);
    }
}
