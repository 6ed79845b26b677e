/*
 * Attaches one throwable as suppressed under another, and reports a lone throwable by printing its
 * stack trace.
 */
package unnamed;

public final class ThrowableReporter extends ThrowableReporterBase {

    @Override
    public final void reportSuppressed(Throwable caught, Throwable toSuppress) {
        caught.addSuppressed(toSuppress);
    }

    @Override
    public final void report(Throwable toSuppress) {
        toSuppress.printStackTrace();
    }
}
