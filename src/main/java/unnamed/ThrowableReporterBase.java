/*
 * Two abstract hooks: one attaches toSuppress to caught, and the other reports toSuppress on its
 * own.
 */
package unnamed;

/** Strategy for suppressed throwables and stack-trace printing (desugar ThrowableExtension). */
public abstract class ThrowableReporterBase {
    public abstract void reportSuppressed(Throwable caught, Throwable toSuppress);

    public abstract void report(Throwable toSuppress);
}
