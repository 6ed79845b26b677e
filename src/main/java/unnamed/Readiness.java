package unnamed;

/**
 * Simple interface for objects that expose if they are ready to be used.
 */
public interface Readiness {

    /**
     * Returns true if this instance is ready.
     */
    boolean isReady();
}
