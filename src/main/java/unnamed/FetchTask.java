/*
 * Looks up the FETCH_KEY setting for the dispatcher's identity id and publishes it through the
 * shared AtomicReference, whose monitor another thread waits on.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class FetchTask implements Runnable {
    public final EventDispatcher service;
    public final AtomicReference result;

    public FetchTask(EventDispatcher service, AtomicReference result) {
        this.service = service;
        this.result = result;
    }

    /*
      (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // notify sits in finally under the same lock, so the waiter wakes even if the lookup
        // throws and the reference is left unchanged.
        synchronized (result) {
            try {
                result.set(service.getSettings().getValue(service.getIdentity().getId(), SettingKeys.FETCH_KEY));
            } finally {
                // wake the thread waiting on the result
                result.notify();
            }
        }
    }

}
