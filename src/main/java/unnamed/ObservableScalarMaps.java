/*
 * Shortcuts for flat-mapping a source whose single value can be read synchronously.
 * tryScalarSubscribe handles a source that implements Callable by calling it, passing the value to
 * the mapper and, when the mapped source is Callable too, emitting its value directly through a
 * ScalarDisposable; a null value completes the observer and a thrown error goes to onError.
 * scalarFlatMap wraps a known value in ScalarFlatMapObservable, which repeats the mapper-and-emit
 * steps on each subscribe. ScalarDisposable's AtomicInteger state (0 fresh, 1 fused and ready, 2
 * emitting, 3 done or disposed) coordinates run, poll and dispose.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.fuseable.QueueDisposable;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.Observable;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableScalarMaps {
    /**
     * Tries to subscribe to a source Observable as a scalar and maps to a new Observable.
     *
     * @param <T> the value type of the original observable
     * @param <R> the result type of the new observable
     * @param source the original observable
     * @param observer the observer subscribing
     * @param mapper the mapper that maps the scalar value of the original observable
     * @return true if successful, false if the source is not scalar
     */
    @SuppressWarnings("unchecked")
    public static <T, R> boolean tryScalarSubscribe(
            ObservableSource<T> source,
            Observer<? super R> observer,
            Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        if (source instanceof Callable) {
            T t;

            try {
                t = ((Callable<T>) source).call();
            } catch (Throwable ex) {
                // Fatal errors are rethrown; others end the observer with onError, and true is
                // still returned because the source was handled here.
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }

            // A null from the callable is treated as an empty source: the observer completes
            // without any item.
            if (t == null) {
                EmptyDisposable.complete(observer);
                return true;
            }

            ObservableSource<? extends R> r;

            try {
                ObservableSource<? extends R> apply = mapper.apply(t);
                Objects.requireNonNull(apply, "The mapper returned a null ObservableSource");
                r = apply;
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }

            // A callable inner source is read at once and emitted without a real subscription; any
            // other source is subscribed to normally.
            if (r instanceof Callable) {
                R u;

                try {
                    u = ((Callable<R>) r).call();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    EmptyDisposable.error(ex, observer);
                    return true;
                }

                if (u == null) {
                    EmptyDisposable.complete(observer);
                    return true;
                }
                ScalarDisposable<R> sd = new ScalarDisposable<R>(observer, u);
                // onSubscribe comes before run so the observer can request fusion or dispose
                // before the value is sent.
                observer.onSubscribe(sd);
                sd.run();
            } else {
                r.subscribe(observer);
            }

            return true;
        }
        // false tells the caller the source is not Callable and the regular flat-map path must be
        // used.
        return false;
    }

    public static <T, U> Observable<U> scalarFlatMap(T value,
            Function<? super T, ? extends ObservableSource<? extends U>> mapper) {
        return RxJavaPlugins.onAssembly(new ScalarFlatMapObservable<T, U>(value, mapper));
    }

    public static final class ScalarDisposable<T>
    extends AtomicInteger
    implements QueueDisposable<T>, Runnable {

        public final Observer<? super T> downstream;

        public final T value;

        public ScalarDisposable(Observer<? super T> downstream, T value) {
            this.downstream = downstream;
            this.value = value;
        }

        @Override
        public int requestFusion(int mode) {
            // Only synchronous fusion (bit 1) is granted: state becomes 1 so the observer pulls
            // the value with poll, and run, which needs state 0, then emits nothing.
            if ((mode & 1) != 0) {
                lazySet(1);
                return 1;
            }
            return 0;
        }

        @Override
        public void dispose() {
            set(3);
        }

        @Override
        public void clear() {
            lazySet(3);
        }

        @Override
        public boolean isDisposed() {
            return get() == 3;
        }

        @Override
        public boolean isEmpty() {
            // Empty unless fused and the value not yet taken.
            return get() != 1;
        }

        @Override
        public boolean offer(T value) {
            throw new UnsupportedOperationException("Should not be called!");
        }

        @Override
        public boolean offer(T v1, T v2) {
            throw new UnsupportedOperationException("Should not be called!");
        }

        @Override
        public T poll() throws Exception {
            // Hands the value out once: the first poll in state 1 moves to 3, and later calls
            // return null.
            if (get() == 1) {
                lazySet(3);
                return value;
            }
            return null;
        }

        @Override
        public void run() {
            // The compareAndSet from 0 to 2 allows only one emission even if run is called twice;
            // if onNext disposes (state 3), onComplete is skipped.
            if (get() == 0 && compareAndSet(0, 2)) {
                downstream.onNext(value);
                if (get() == 2) {
                    lazySet(3);
                    downstream.onComplete();
                }
            }
        }

    }

    public static final class ScalarFlatMapObservable<T, R>
    extends Observable<R> {
        public final T value;

        public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

        public ScalarFlatMapObservable(T value, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
            this.value = value;
            this.mapper = mapper;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void subscribeActual(Observer<? super R> observer) {
            ObservableSource<? extends R> other;
            try {
                ObservableSource<? extends R> apply = mapper.apply(value);
                Objects.requireNonNull(apply, "The mapper returned a null ObservableSource");
                other = apply;
            } catch (Throwable ex) {
                EmptyDisposable.error(ex, observer);
                return;
            }
            if (other instanceof Callable) {
                R u;

                try {
                    u = ((Callable<R>) other).call();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    EmptyDisposable.error(ex, observer);
                    return;
                }
                if (u == null) {
                    EmptyDisposable.complete(observer);
                    return;
                }

                ScalarDisposable<R> sd = new ScalarDisposable<R>(observer, u);
                observer.onSubscribe(sd);
                sd.run();

            } else {
                // A non-callable source is subscribed to directly with the original observer.
                other.subscribe(observer);
            }
        }
    }
}
