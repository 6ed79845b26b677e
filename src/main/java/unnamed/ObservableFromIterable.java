/*
 * Turns an Iterable into an RxJava Observable that emits its items one at a time and then
 * completes. On subscribe, subscribeActual gets an iterator and checks hasNext; failures and an
 * empty source are reported through EmptyDisposable without creating a per-subscriber object.
 * Otherwise a FromIterableDisposable is handed to the observer, which may ask for synchronous
 * fusion in onSubscribe: it then pulls items with poll, else subscribeActual pushes them with
 * drain on the subscribing thread. Both paths share the iterator and read the cancelled, started
 * and cleared flags.
 */
package unnamed;

import io.reactivex.internal.observers.BasicQueueDisposable;

import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;

import java.util.Iterator;

/**
 * Emits the items from an Iterable.
 *
 * @param <T> the value type
 */
public final class ObservableFromIterable<T> extends Observable<T> {
    /**
     * iterator() is called again for each subscription, so each observer gets its own pass over
     * the source.
     */
    public final Iterable<? extends T> source;

    public ObservableFromIterable(Iterable<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        Iterator<? extends T> it;
        try {
            it = source.iterator();
        } catch (Throwable ex) {
            // Exceptions.throwIfFatal rethrows fatal JVM errors; any other failure reaches the
            // observer as onSubscribe followed by onError.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, s);
            return;
        }

        boolean b;

        try {
            b = it.hasNext();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, s);
            return;
        }

        // An empty source completes at once with no FromIterableDisposable created.
        if (!b) {
            EmptyDisposable.complete(s);
            return;
        }

        FromIterableDisposable<T> fd = new FromIterableDisposable<>(s, it);
        s.onSubscribe(fd);

        // If the observer enabled fusion inside onSubscribe, it pulls items through poll, so
        // pushing them with drain as well would consume the iterator twice.
        if (!fd.fusionEnabled) {
            fd.drain();
        }
    }

    public static final class FromIterableDisposable<T> extends BasicQueueDisposable<T> {
        public final Observer<? super T> downstream;
        public final Iterator<? extends T> iterator;

        public boolean fusionEnabled;

        public volatile boolean cancelled;

        public boolean started;
        public boolean cleared;

        public FromIterableDisposable(Observer<? super T> downstream, Iterator<? extends T> iterator) {
            this.downstream = downstream;
            this.iterator = iterator;
        }

        public void drain() {

            for (; ; ) {
                // Checked before each next and again after each onNext, so a dispose from inside
                // onNext stops the loop before the iterator is touched again.
                if (isDisposed()) {
                    return;
                }

                T value;

                try {
                    value = iterator.next();
                    // A null item becomes a NullPointerException that is caught below and
                    // delivered as onError.
                    ObjectHelper.requireNonNull(value, "The iterator returned a null value");
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    downstream.onError(ex);
                    return;
                }

                downstream.onNext(value);

                if (isDisposed()) {
                    return;
                }

                boolean b;

                try {
                    b = iterator.hasNext();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    downstream.onError(ex);
                    return;
                }

                // Completes only if the observer did not dispose during the last onNext or hasNext
                // call.
                if (!b) {
                    if (!isDisposed()) {
                        downstream.onComplete();
                    }
                    return;
                }
            }
        }

        @Override
        public void dispose() {
            cancelled = true;
        }

        @Override
        public void clear() {
            cleared = true;
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        @Override
        public boolean isEmpty() {
            return cleared;
        }

        @Override
        public T poll() {
            if (cleared) {
                return null;
            }
            // The first poll skips hasNext because subscribeActual already found an item; later
            // polls check it and mark the queue cleared when the iterator runs out, so poll then
            // keeps returning null.
            if (!started) {
                started = true;
            } else
            if (!iterator.hasNext()) {
                cleared = true;
                return null;
            }

            T v = iterator.next();
            ObjectHelper.requireNonNull(v, "The iterator returned a null value");
            return v;
        }

        @Override
        public int requestFusion(int requestedMode) {
            // Only synchronous fusion (mode bit 1) is accepted and answered with 1; any other
            // request gets 0, no fusion, so drain runs.
            if ((requestedMode & 1) != 0) {
                fusionEnabled = true;
                return 1;
            }
            return 0;
        }
    }
}
