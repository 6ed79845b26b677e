/*
 * Base for Copyable types whose clone() delegates to copyInstance(), which is final here and
 * throws UnsupportedOperationException.
 */
package unnamed;

public abstract class BaseCopyable implements Copyable {
    @Override
    public final Copyable copyInstance() {
        throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyInstance();
    }
}
