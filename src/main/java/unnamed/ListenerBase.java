package unnamed;

/** Marker for listener callbacks (base of ValueFuture.ListenerCallback). */
public interface ListenerBase {
}
