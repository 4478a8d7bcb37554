// Stands in for Google Play services' measurement service, which the client library loads from the
// Play services APK. Every context gets one recording IMeasurementService: each call is queued in
// CALLS as "name[args]", wrapped values unwrapped, and is otherwise a no-op.
package common;

import android.content.Context;

import app.measurement.api.IMeasurementService;

import dynamic.IObjectWrapper;
import dynamic.ObjectWrapper;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class MeasurementServiceLocator {
    public static final BlockingQueue<String> CALLS = new LinkedBlockingQueue<>();

    private static final IMeasurementService SERVICE = (IMeasurementService) Proxy.newProxyInstance(
            IMeasurementService.class.getClassLoader(), new Class<?>[] {IMeasurementService.class},
            (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0]
                            : method.getName().equals("hashCode") ? 0 : "RecordingMeasurementService";
                }
                Object[] values = args == null ? new Object[0] : args.clone();
                for (int i = 0; i < values.length; i++) {
                    if (values[i] instanceof IObjectWrapper) {
                        values[i] = ObjectWrapper.unwrap((IObjectWrapper) values[i]);
                    }
                }
                CALLS.add(method.getName() + Arrays.toString(values));
                return null;
            });

    private MeasurementServiceLocator() {
    }

    public static IMeasurementService getService(Context context) {
        return SERVICE;
    }
}
