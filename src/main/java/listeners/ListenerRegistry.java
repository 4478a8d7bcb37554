package listeners;

import java.util.ArrayList;
import java.util.List;

/** Holds registered listeners until CleanupManager.release() drops them. */
public final class ListenerRegistry {
    private static final List<Listener> listeners = new ArrayList<>();

    private ListenerRegistry() {
    }

    public static synchronized void register(Listener listener) {
        listeners.add(listener);
    }

    public static synchronized void clear() {
        listeners.clear();
    }
}
