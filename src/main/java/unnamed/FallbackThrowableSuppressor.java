/*
 * Handles a secondary throwable by attaching it to the original as suppressed.
 */
package unnamed;

public final class FallbackThrowableSuppressor extends ExceptionHandler {

    @Override
    public final void handle(Throwable original, Throwable suppression) {
        original.addSuppressed(suppression);
    }
}
