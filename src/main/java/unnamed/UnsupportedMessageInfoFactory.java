/*
 * Message-info factory that supports no class; messageInfoFor always throws IllegalStateException.
 */
package unnamed;

public final class UnsupportedMessageInfoFactory implements MessageInfoFactory2 {
    @Override
    public final boolean isSupported(Class<?> cls) {
        return false;
    }

    @Override
    public final EntryHolder messageInfoFor(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }
}
