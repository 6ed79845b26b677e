/*
 * Has one abstract method, so a lambda can implement it.
 */
package unnamed;

/** Tells whether a number is a defined enum value (protobuf Internal.EnumVerifier, other copy). */
public interface NumberPredicate {
    boolean isKnown(int number);
}
