/*
 * Declares an empty public class with no state and only a no-argument constructor.
 */
package unnamed;

public class EmptyPlaceholder {

    public EmptyPlaceholder() {
    }

}
