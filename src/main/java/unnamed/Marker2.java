package unnamed;

/**
 * An empty marker interface used only to tag types.
 */
public interface Marker2 {
}
