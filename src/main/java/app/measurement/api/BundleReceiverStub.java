/*
 * Service side of IBundleReceiver: it unpacks transaction 1 into a bundle and hands it to the
 * subclass's onBundle.
 */
package app.measurement.api;

import android.os.Bundle;
import android.os.Parcel;

import binder.BinderStub;

public abstract class BundleReceiverStub extends BinderStub implements IBundleReceiver {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    protected final boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags) {
        // Any other code returns false, reporting the transaction as not handled here.
        if (code != 1) {
            return false;
        }
        Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
        ParcelHelper.enforceNoDataAvail(data);
        onBundle(bundle);
        reply.writeNoException();
        return true;
    }
}
