/*
 * Attaches one throwable to another as suppressed via Throwable.addSuppressed.
 */
package unnamed;

public final class ThrowableSuppressor extends SuppressionStrategy {
    @Override
    public final void addSuppressed(Throwable t, Throwable suppressed) {
        t.addSuppressed(suppressed);
    }
}
