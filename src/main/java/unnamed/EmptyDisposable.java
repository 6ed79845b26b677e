package unnamed;

import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.SingleObserver;

import io.reactivex.Observer;

/**
 * An always-empty fuseable queue that also acts as a disposable.
 */
public enum EmptyDisposable implements QueueDisposable<Object> {
    /** A Disposable instance that is always considered disposed. */
    INSTANCE,
    /** A Disposable instance that is never considered disposed. */
    NEVER
    ;

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Object poll() throws Exception {
        return null; // always empty
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void clear() {
        // nothing to do
    }

    /**
     * onSubscribe is always sent before the terminal event, so the observer gets a disposable
     * before any other signal.
     */
    public static void complete(Observer<?> s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    public static void error(Throwable e, Observer<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    public static void error(Throwable e, SingleObserver<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    @Override
    public int requestFusion(int mode) {
        // Grants only bit 2, and only when it is requested: mode 3 gives 2, mode 1 gives 0.
        return mode & 2;
    }


    @Override
    public boolean isDisposed() {
        // Only INSTANCE reports disposed; NEVER never does.
        return this == INSTANCE;
    }

    @Override
    public void dispose() {
        // Do nothing here
    }


}
