package unnamed;

/** Marker for a result of type R (base of ValueFuture). */
public interface ResultBase<R> {
}
