package unnamed;

/** Synthetic constructor marker: an extra parameter type that only selects a constructor; always passed null. */
public final class ConstructorMarker {
}
