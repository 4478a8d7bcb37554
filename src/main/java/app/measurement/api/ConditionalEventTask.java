/*
 * Holds one event's origin, name, parameters and flags until ServiceTask runs it, then sends them
 * to the measurement service's logEvent with a resolved event time.
 */
package app.measurement.api;

import android.os.Bundle;

import common.MeasurementServiceLocator;

final class ConditionalEventTask extends ServiceTask {
    final Long timestamp;
    final String origin;
    final String name;
    final Bundle params;
    final boolean isInternal;
    final boolean isUserTriggered;

    ConditionalEventTask(AppMeasurementImpl appMeasurementImpl, Long timestamp, String origin, String name, Bundle params, boolean isInternal, boolean isUserTriggered) {
        super(appMeasurementImpl, true);
        this.timestamp = timestamp;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.isInternal = isInternal;
        this.isUserTriggered = isUserTriggered;
    }

    @Override
    final void execute() {
        long eventTime;
        // Without an explicit timestamp the task's creation time is used
        if (timestamp == null) {
            // startTime is the clock's elapsedRealtime reading from the ServiceTask constructor,
            // not the currentTimeMillis reading kept in endTime.
            eventTime = startTime;
        } else {
            // The Long is unboxed; for example a timestamp of 5000 gives an eventTime of 5000.
            eventTime = timestamp;
        }
        MeasurementServiceLocator.getService(AppMeasurementImpl.getContext(owner)).logEvent(origin, name, params, isInternal, isUserTriggered, eventTime);
    }
}
