package app.measurement.api;

/**
 * Receiver of the bundle that ListenerRegistrationTask requests; the service answers it as an
 * IBundleReceiver.
 */
public interface IBundleListener extends IBundleReceiver {
}
