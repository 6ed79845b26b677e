/*
 * Has a private constructor and no members, so no other class can create an instance.
 */
package unnamed;

/** Marker parameter type for SingleThreadExecutorFactory's second constructor. */
public final class ExecutorFactoryMarker {
    private ExecutorFactoryMarker() {
    }
}
