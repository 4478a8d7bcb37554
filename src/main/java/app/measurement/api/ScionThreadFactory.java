/*
 * Makes threads through the JDK default factory and renames each one ScionFrontendApi, so every
 * thread it creates shares that single name.
 */
package app.measurement.api;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class ScionThreadFactory implements ThreadFactory {

    private final ThreadFactory defaultThreadFactory;

    ScionThreadFactory(AppMeasurementImpl owner) {
        defaultThreadFactory = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        final Thread thread = defaultThreadFactory.newThread(runnable);
        thread.setName("ScionFrontendApi");
        return thread;
    }
}
