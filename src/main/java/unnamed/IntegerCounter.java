/*
 * Resizable list of Integer whose withValue returns an IntegerCounter for an index.
 */
package unnamed;

public interface IntegerCounter extends ResizableList<Integer> {

    IntegerCounter withValue(int index);
}
