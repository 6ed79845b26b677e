/*
 * Iterable whose every iterator() call delegates to EmptyIterables.emptyIterator().
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable2
 implements Iterable<Object> {
        public final Iterator<Object> iterator() {
            return EmptyIterables.emptyIterator();
        }
    }
