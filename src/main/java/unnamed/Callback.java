/*
 * Declares one method, with no arguments and no return value, for notification.
 */
package unnamed;

public interface Callback {
    void onResult();
}
