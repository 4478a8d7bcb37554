package app.measurement.api;

import android.os.IBinder;

/**
 * The descriptor must equal the one BundleReceiverStub uses.
 */
public final class BundleReceiverProxy extends BinderProxy implements IBundleReceiver {
    BundleReceiverProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }
}
