/*
 * Base class holding the ControllerDelegate that each measurement component forwards to.
 */
package unnamed;

/** Base of measurement components: keeps the app object they delegate to. */
public abstract class ControllerBase {
    protected final ControllerDelegate delegate;

    public ControllerBase(ControllerDelegate delegate) {
        this.delegate = delegate;
    }
}
