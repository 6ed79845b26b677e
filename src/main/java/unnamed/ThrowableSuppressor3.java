/*
 * Records a suppressed throwable by attaching it to the thrown one.
 */
package unnamed;

public final class ThrowableSuppressor3 extends ThrowableSuppressorBase {

    @Override
    public final void recordSuppressed(Throwable thrown, Throwable suppressed) {
        thrown.addSuppressed(suppressed);
    }
}
