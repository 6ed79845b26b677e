/*
 * Runs an HttpRequest on a dedicated worker thread while the calling thread waits on a latch for
 * at most the given timeout, so a blocking request can be bounded and cancelled. The worker stores
 * its response or exception in the shared fields, and the caller reads them after the latch opens.
 * The caller and worker thread references and the active and cancelled flags are guarded by lock,
 * so cancel from another thread can interrupt both threads and make performRequest return null.
 */
package io.repro.android.http;

import io.repro.android.Logger;
import io.repro.android.http.response.HttpResponse;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SyncRequester {

    // Object for synchronization, should be locked before modifying threads.
    public final Object lock = new Object();

    /**
     * Once set it is never cleared, so every later performRequest returns null at once.
     */
    public boolean cancelled = false;

    /**
     * True only while a caller is waiting on the latch; interruptThreads does nothing outside that
     * window.
     */
    public boolean active = false;
    public Thread callerThread = null;
    public Thread workerThread = null;

    /**
     * Written by the worker and read by the caller once the latch has opened; countDown followed
     * by a successful await orders these accesses.
     */
    public IOException ioException = null;
    public IllegalStateException stateException = null;
    public Throwable throwable = null;
    public HttpResponse response = null;

    public static class TimeoutException extends TimeoutException2 {
        public TimeoutException(String exceptionMessage) {
            super(exceptionMessage);
        }
    }

    /**
     * An IOException subclass, so callers catching IOException also receive timeouts;
     * TimeoutException extends it, so catching this type covers both.
     */
    public static class TimeoutException2 extends IOException {
        public TimeoutException2(String exceptionMessage) {
            super(exceptionMessage);
        }
    }

    public HttpResponse performRequest(final HttpRequest request, long timeoutMillis) throws IOException {

        // A single count, released in the worker's finally however execute ends.
        final CountDownLatch latch = new CountDownLatch(1);

        boolean waitResult = false;
        synchronized (lock) {
            if (isCancelled()) {
                return null;
            }
            // Exceptions are sorted into three fields so the caller can rethrow IOException and
            // IllegalStateException unchanged and wrap anything else.
            workerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        response = request.execute();
                    } catch (IOException e) {
                        ioException = e;
                    } catch (IllegalStateException e) {
                        stateException = e;
                    } catch (Throwable t) {
                        throwable = t;
                    } finally {
                        latch.countDown();
                    }
                }
            }, "io.repro.android.message.data.ResponsiveURLRequest");
            workerThread.start();

            callerThread = Thread.currentThread();
            active = true;
        }

        try {
            // A timeout of zero or less makes await return at once, so unless the worker has
            // already finished, the call is reported as a timeout. An interrupt from cancel or
            // from elsewhere also leaves waitResult false.
            waitResult = latch.await(timeoutMillis, TimeUnit.MILLISECONDS);

        } catch (InterruptedException ie) {
            Logger.warn("Latch waiting for performRequestSynced has been interrupted", ie);

        } finally {
            synchronized (lock) {
                // Clears an interrupt delivered by cancel so the caller's thread does not carry it
                // into later work.
                Thread.interrupted(); // reset interrupted status
                active = false;
                callerThread = null;
                // On a timeout the worker is interrupted so that execute and readBytes can stop
                // early; when cancelled, cancel has already interrupted it.
                if (!isCancelled() && !waitResult) {
                    try {
                        workerThread.interrupt();
                    } catch (SecurityException se) {
                        Logger.warn("security exception caught during interrupt", se);
                    }
                }
                workerThread = null;
            }
        }

        // Cancellation takes precedence over any result, so a response that arrived just before
        // cancel is discarded. An interrupt not caused by cancel leaves waitResult false and ends
        // in TimeoutException2.
        if (isCancelled()) {
            return null;
        } else {
            if (!waitResult) {
                throw new TimeoutException2("performRequestSynced has exceeded the timeout");
            } else {
                if (ioException != null) {
                    throw ioException;
                } else if (stateException != null) {
                    throw stateException;
                } else if (throwable != null) {
                    // an unexpected exception was thrown, convert to IOException
                    throw new IOException("converted unexpected exception to IOException: " + throwable.getMessage());
                } else {
                    return response;
                }
            }
        }
    }

    public void cancel() {
        synchronized (lock) {
            cancelled = true;
            interruptThreads();
        }
    }

    /**
     * The monitor on lock is reentrant, so cancel can call this while already holding it.
     */
    private void interruptThreads() {
        synchronized (lock) {
            if (!active) {
                return;
            }
            try {
                if (callerThread != null) {
                    callerThread.interrupt();
                }
                if (workerThread != null) {
                    workerThread.interrupt();
                }

            } catch (SecurityException se) {
                Logger.warn("security exception caught during interrupt", se);
            }
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

}
