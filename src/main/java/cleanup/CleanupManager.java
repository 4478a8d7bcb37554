package cleanup;

import listeners.ListenerRegistry;

public final class CleanupManager {
    private CleanupManager() {
    }

    /** Drops the registered listeners, so a destroyed screen is no longer held through them. */
    public static void release() {
        ListenerRegistry.clear();
    }
}
