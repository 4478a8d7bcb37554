/*
 * Base for deferred measurement service calls: construction records two owner clock readings, and
 * run does the subclass's work or falls back to onFinish.
 */
package app.measurement.api;

abstract class ServiceTask implements Runnable {
    final AppMeasurementImpl owner;
    final long startTime;
    final long endTime;
    final boolean isForeground;

    ServiceTask(AppMeasurementImpl appMeasurementImpl, boolean isForeground) {
        owner = appMeasurementImpl;
        // Both readings are fixed at construction, so a queued task reports when it was made, not
        // when it runs.
        startTime = appMeasurementImpl.clock.elapsedRealtime();
        endTime = appMeasurementImpl.clock.currentTimeMillis();
        this.isForeground = isForeground;
    }

    abstract void execute();

    protected void onFinish() {
    }

    @Override
    public final void run() {
        // Skip the work but still notify when measurement is disabled
        if (AppMeasurementImpl.isDisabled(owner)) {
            onFinish();
            return;
        }
        try {
            execute();
        } catch (Exception exception) {
            AppMeasurementImpl.logException(owner, exception, false, isForeground);
            // onFinish runs only on skip or failure, never after a successful execute.
            onFinish();
        }
    }
}
