package unnamed;

/** Asks the screens showing the subscriber's balance to load it again. */
public final class RefreshEvent {
}
