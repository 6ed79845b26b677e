package unnamed;

/**
 * Passes every subscription straight through to the wrapped source.
 */
public final class SourceObservable<T> extends TimerObservable<T> {

    public final ObservableSource<T> source;

    public SourceObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SourceObserver<? super T> observer) {
        // Adds no operator logic; the observer receives exactly what the source emits.
        source.subscribe(observer);
    }
}
