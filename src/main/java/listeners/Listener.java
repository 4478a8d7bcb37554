package listeners;

/** Marker for an object a screen registers while it is alive; see ListenerRegistry. */
public interface Listener {
}
