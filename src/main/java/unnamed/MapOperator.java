package unnamed;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

import rx.exceptions.OnErrorThrowable;

/**
 * Applies a function to each element emitted by an {@link Observable} and
 * emits the result.
 *
 * @param <T> the source value type
 * @param <R> the result value type
 */
public final class MapOperator<T, R> implements Observable.OnSubscribe<R> {

    public MapOperator(Observable<T> source, Func1<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public final Observable<T> source;

    /**
     * The mapper function.
     */
    public final Func1<? super T, ? extends R> mapper;

    /**
     * The wrapper is added to the downstream subscriber first, so unsubscribing downstream also
     * unsubscribes from the source.
     */
    @Override
    public void call(Subscriber<? super R> subscriber) {
        MapSubscriber<T,R> s = new MapSubscriber<>(subscriber, mapper);

        subscriber.add(s);

        source.subscribe(s);
    }

    /**
     * Wraps a downstream Subscriber and delegates calls to it.
     *
     * @param <T> upstream
     * @param <R> downstream
     */
    public static final class MapSubscriber<T, R> extends Subscriber<T> {

        public final Subscriber<? super R> downstream;

        public final Func1<? super T, ? extends R> mapper;

        public boolean done;

        public MapSubscriber(Subscriber<? super R> downstream, Func1<? super T, ? extends R> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void setProducer(Producer p) {
            downstream.setProducer(p);
        }

        @Override
        public void onNext(T value) {
            R result;
            try {
                result = mapper.call(value);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // A mapper failure unsubscribes upstream and reports the error with the failing
                // value attached; fatal errors are rethrown first.
                unsubscribe();
                onError(OnErrorThrowable.addValueAsLastCause(e, value));
                return;
            }

            downstream.onNext(result);
        }

        @Override
        public void onCompleted() {
            if (done) {
                return;
            }
            downstream.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            // Errors after the first go to the global hook, so downstream sees at most one
            // onError.
            if (done) {
                RxJavaHooks.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }
    }
}
