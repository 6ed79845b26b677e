/*
 * A single-method contract that tells whether an int level is accepted.
 */
package unnamed;

/** Tells whether a number is a defined enum value (protobuf Internal.EnumVerifier, third copy). */
public interface LevelChecker {
    boolean isValid(int level);
}
