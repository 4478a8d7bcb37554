/*
 * Checks the binder round trip from BundleReceiverProxy to a BundleReceiverStub that keeps what it
 * receives: a bundle and a null both arrive in order. A parcel carrying another interface token is
 * refused without anything being delivered.
 */
package app.measurement.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleReceiverStubTest {
    private final List<Bundle> received = new ArrayList<>();
    private final BundleReceiverStub stub = new BundleReceiverStub() {
        @Override
        public void onBundle(Bundle bundle) {
            received.add(bundle);
        }
    };

    @Test
    public void proxyDeliversBundleAndNull() {
        Bundle bundle = new Bundle();
        bundle.putInt("n", 7);
        // The stub's binder is local, so each transact runs onTransact synchronously and received
        // is filled before the asserts.
        BundleReceiverProxy proxy = new BundleReceiverProxy(stub.asBinder());
        proxy.onBundle(bundle);
        proxy.onBundle(null);
        assertEquals(7, received.get(0).getInt("n"));
        assertEquals(null, received.get(1));
    }

    @Test
    public void wrongInterfaceTokenIsRefused() throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.example.IOther");
        data.writeInt(0);
        Parcel reply = Parcel.obtain();
        // Uses transaction code 1, but the token written above does not match the stub's, so the
        // stub must refuse it.
        stub.transact(1, data, reply, 0);
        // As across processes, the refusal comes back in the reply.
        assertThrows(SecurityException.class, reply::readException);
        assertEquals(0, received.size());
    }
}
