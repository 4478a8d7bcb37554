/*
 * Requests the user properties for a key from the measurement service, with the listener as the
 * callback.
 */
package app.measurement.api;

import common.MeasurementServiceLocator;

final class ListenerRegistrationTask extends ServiceTask {
    final String key;
    final IBundleListener listener;

    ListenerRegistrationTask(AppMeasurementImpl appMeasurementImpl, String key, IBundleListener listener) {
        super(appMeasurementImpl, true);
        this.key = key;
        this.listener = listener;
    }

    @Override
    final void execute() {
        MeasurementServiceLocator.getService(AppMeasurementImpl.getContext(owner)).getUserProperties(key, listener);
    }

    @Override
    protected final void onFinish() {
        // Called only when the work is skipped or fails, so the listener still gets an answer, a
        // null bundle.
        listener.onBundle(null);
    }
}
