/*
 * Hands one Bundle from a delivering thread to a waiting one through the monitor of lock.
 */
package unnamed;

import android.os.Bundle;

/** Receives one Bundle from the service; a caller may wait for it. */
public class PropertiesReceiver {
    private final Object lock = new Object();
    private Bundle result;
    private boolean delivered;

    public void deliver(Bundle bundle) {
        synchronized (lock) {
            result = bundle;
            delivered = true;
            lock.notifyAll();
        }
    }

    /** Waits up to timeoutMillis for the Bundle; null when none came. */
    public Bundle await(long timeoutMillis) {
        synchronized (lock) {
            // If the Bundle already came, it returns at once, so a notify that happened before the
            // wait is not lost.
            if (!delivered) {
                try {
                    // Returns on notify, on timeout or on a spurious wakeup; result is still null
                    // if nothing was delivered. A timeout of 0 waits with no limit.
                    lock.wait(timeoutMillis);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller before giving up with null.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return result;
        }
    }
}
