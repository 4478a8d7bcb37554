/*
 * Binder client wrapper for IEventHandler under its descriptor; it defines no calls of its own.
 */
package app.measurement.api;

import android.os.IBinder;

import binder.BinderProxy;

public final class EventHandlerProxy extends BinderProxy implements IEventHandler {
    EventHandlerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }
}
