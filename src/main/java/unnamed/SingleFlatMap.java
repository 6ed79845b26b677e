/*
 * Maps the success value of one Single to a second Single and relays that second Single's result.
 * FlatMapObserver subscribes to the source and, on success, runs the mapper and subscribes an
 * InnerObserver to the returned source. Both observers share one AtomicReference that holds the
 * current Disposable, first the source's and then the inner one's, so disposing the downstream
 * cancels whichever stage is active. Errors from the source, the mapper or the inner Single all go
 * to the same downstream.
 */
package unnamed;

import io.reactivex.Single;

import io.reactivex.SingleSource;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMap<T, R> extends Single<R> {
    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;
    public final SingleSource<? extends T> source;

    public SingleFlatMap(SingleSource<? extends T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.mapper = mapper;
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        this.source.subscribe(new SingleFlatMap.FlatMapObserver<>(observer, this.mapper));
    }

    public static final class FlatMapObserver<T, R> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
        public final SingleObserver<? super R> downstream;
        public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        public FlatMapObserver(SingleObserver<? super R> actual, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first Disposable; the downstream receives this observer, so
            // its dispose reaches the shared reference.
            if (DisposableHelper.setOnce(this, d))
                this.downstream.onSubscribe(this);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSuccess(T value) {
            SingleSource<? extends R> f;
            try {
                Object next = this.mapper.apply(value);
                // A null mapper result becomes an exception here and is reported through the catch
                // below.
                ObjectHelper.requireNonNull(next, "The single returned by the mapper is null");
                f = (SingleSource<? extends R>)next;
            } catch (Throwable e) {
                // Fatal errors are rethrown; any other error ends the stream through onError.
                Exceptions.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            // If the downstream disposed while the mapper ran, the returned Single is never
            // subscribed.
            if (!isDisposed()) {
                f.subscribe(new SingleFlatMap.FlatMapObserver.InnerObserver<R>(this, this.downstream));
            }
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        public static final class InnerObserver<R> implements SingleObserver<R> {
            public final AtomicReference<Disposable> parent;
            public final SingleObserver<? super R> downstream;

            public InnerObserver(AtomicReference<Disposable> parent, SingleObserver<? super R> actual) {
                this.parent = parent;
                this.downstream = actual;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Swaps the finished source's Disposable for the inner one without disposing the
                // old one; if the parent was already disposed, replace disposes d instead.
                DisposableHelper.replace(this.parent, d);
            }

            @Override
            public void onSuccess(R value) {
                this.downstream.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                this.downstream.onError(e);
            }
        }
    }
}
