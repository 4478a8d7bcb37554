/*
 * Client side of the IBundleReceiver binder interface: onBundle marshals a bundle into a request
 * parcel and sends it through the wrapped IBinder under the interface's descriptor string.
 */
package app.measurement.api;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxy;

public final class BundleReceiverProxy extends BinderProxy implements IBundleReceiver {
    BundleReceiverProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    /**
     * Sends the bundle (null allowed) as transaction 1, the code BundleReceiverStub handles.
     */
    @Override
    public void onBundle(Bundle bundle) {
        Parcel data = newRequestParcel();
        ParcelHelper.writeParcelable(data, bundle);
        try {
            // The reply holds nothing to read, so it is recycled at once.
            transactAndRead(1, data).recycle();
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        }
    }
}
