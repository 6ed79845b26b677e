/*
 * An immutable event carrying one flag, read directly or through isVisible.
 */
package unnamed;

/** Posted when the top-up hub switches between the phone entry and the loan code. */
public final class LoanCodeVisibilityEvent {
    public final boolean visible;

    public LoanCodeVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() { return visible; }
}
