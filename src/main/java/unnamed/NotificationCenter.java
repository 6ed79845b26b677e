package unnamed;

/** A measurement component held by ControllerDelegate; the callers use none of its members. */
public final class NotificationCenter {
}
