/*
 * Runs the three scenarios described below as a single test. It prints each outcome to standard
 * output as well as asserting it, so the run doubles as a readable demonstration.
 */
package app.measurement.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import binder.BinderProxy;

import common.MeasurementServiceLocator;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A bundle crosses a binder from BundleReceiverProxy to BundleReceiverStub, a wrong interface token
 * is refused, and a user property set on AppMeasurementImpl reaches the (recording) service.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementExample {
    @Test
    public void run() throws Exception {
        // A one-element array lets the anonymous stub store the bundle, since captured locals must
        // be effectively final.
        Bundle[] received = new Bundle[1];
        BundleReceiverStub stub = new BundleReceiverStub() {
            @Override
            public void onBundle(Bundle bundle) {
                received[0] = bundle;
            }
        };
        Bundle sent = new Bundle();
        sent.putString("card_type", "VISA");
        new BundleReceiverProxy(stub.asBinder()).onBundle(sent);
        System.out.println("stub got card_type=" + received[0].getString("card_type"));
        assertEquals("VISA", received[0].getString("card_type"));

        // A second proxy to the same binder, declared under another interface name. send must end
        // in a SecurityException, which assertThrows returns so it can be printed.
        var stranger = new BinderProxy(stub.asBinder(), "some.other.IInterface") {
            void send() throws Exception {
                // recycle hands the reply parcel back to the pool; it is reached only if the
                // transaction does not throw.
                transactAndRead(1, newRequestParcel()).recycle();
            }
        };
        System.out.println("wrong token: " + assertThrows(SecurityException.class, stranger::send));

        // Emptied so that the poll below sees this test's call rather than one left from an
        // earlier test.
        MeasurementServiceLocator.CALLS.clear();
        new AppMeasurementImpl(RuntimeEnvironment.getApplication()).setUserProperty("app", "reader", "nfc", false);
        String call = MeasurementServiceLocator.CALLS.poll(5, TimeUnit.SECONDS);
        System.out.println("service got " + call);
        // Cutting at the last comma drops the final argument, a time that changes on every run.
        // For example, "setUserProperty[app, reader, nfc, false, 123]" becomes
        // "setUserProperty[app, reader, nfc, false".
        assertEquals("setUserProperty[app, reader, nfc, false", call.substring(0, call.lastIndexOf(',')));
    }
}
