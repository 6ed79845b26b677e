/*
 * Carries no data; its type alone tells subscribers what happened.
 */
package unnamed;

/** A data-package request failed for want of a network; BuyDataFragment shows it. Posted on AppEventBus. */
public class NetworkErrorEvent {
    public NetworkErrorEvent() {
    }
}
