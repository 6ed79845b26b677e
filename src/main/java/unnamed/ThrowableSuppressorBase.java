/*
 * A single abstract hook; each subclass chooses how suppressed is attached to thrown.
 */
package unnamed;

/** Strategy for recording a suppressed throwable on another (desugar ThrowableExtension). */
public abstract class ThrowableSuppressorBase {
    public abstract void recordSuppressed(Throwable thrown, Throwable suppressed);
}
