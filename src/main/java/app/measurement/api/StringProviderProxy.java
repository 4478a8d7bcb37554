/*
 * Binder client wrapper for IStringProvider under its descriptor; it defines no calls of its own.
 */
package app.measurement.api;

import android.os.IBinder;

import binder.BinderProxy;

public final class StringProviderProxy extends BinderProxy implements IStringProvider {
    StringProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
