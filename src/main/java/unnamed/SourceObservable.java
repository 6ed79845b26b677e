/*
 * Wraps an ObservableSource as an Observable, subscribing each observer directly to the wrapped
 * source with no added behavior.
 */
package unnamed;

import io.reactivex.Observer;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

public final class SourceObservable<T> extends Observable<T> {

    public final ObservableSource<T> source;

    public SourceObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
