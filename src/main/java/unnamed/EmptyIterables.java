/*
 * Shares one empty iterator and one empty iterable across all element types. The unchecked casts
 * hold because neither ever yields an element.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterables {
	public static final Iterator<Object> EMPTY_ITERATOR = new EmptyIterator();
	
	public static final Iterable<Object> EMPTY_ITERABLE = new EmptyIterable();
	
	@SuppressWarnings("unchecked")
	public static <T> Iterable<T> emptyIterable() {
		return (Iterable<T>) EMPTY_ITERABLE;
	}
	
	@SuppressWarnings("unchecked")
	public static <T> Iterator<T> emptyIterator() {
		return (Iterator<T>) EMPTY_ITERATOR;
	}
}
