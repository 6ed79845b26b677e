/*
 * Carries no data; receivers react only to the event's type.
 */
package unnamed;

/** A data package was bought; the balance and data summary reload. Posted on AppEventBus. */
public class DataPurchasedEvent {
    public DataPurchasedEvent() {
    }
}
