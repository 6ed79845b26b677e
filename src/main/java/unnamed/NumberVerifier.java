/*
 * Has one abstract method, so a lambda or method reference fits.
 */
package unnamed;

/** Tells whether a number is a defined enum value (protobuf Internal.EnumVerifier). */
public interface NumberVerifier {
    boolean isDefinedNumber(int number);
}
