/*
 * Abstract hook; each subclass decides how one throwable is recorded as suppressed by another.
 */
package unnamed;

/** Strategy for attaching a suppressed throwable to another (desugar ThrowableExtension). */
public abstract class SuppressionStrategy {
    public abstract void addSuppressed(Throwable t, Throwable suppressed);
}
