/*
 * Immutable event object: count is fixed at construction, and getCount simply returns it.
 */
package unnamed;

/** Posted when a transaction granted tickets; carries how many. */
public final class TicketsAddedEvent {
    public final int count;

    public TicketsAddedEvent(int count) {
        this.count = count;
    }

    public int getCount() { return count; }
}
