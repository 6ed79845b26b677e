/*
 * Read-only view of a summary's state, readiness and count.
 */
package unnamed;

public interface Summary {
    SummaryState getState();

    boolean isReady();

    int getCount();
}
