/*
 * Wraps a ChildContainer so it can be looped over, handing out a new ChildIterator on each
 * iterator call.
 */
package unnamed;

import java.util.Iterator;

public final class ChildIterable extends DevirtualizePropertyAccessorCall {

    public final ChildContainer source;

    public ChildIterable(ChildContainer source) {
        super(source);
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return new ChildIterator(source);
    }
}
