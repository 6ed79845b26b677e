/*
 * Declares one check that returns a yes-or-no answer and takes no arguments.
 */
package unnamed;

public interface BooleanFlagSource {
    boolean check();
}
