/*
 * Contract for a value that exposes its integer wire number through getNumber.
 */
package unnamed;

/** A protobuf enum value with its wire number (Internal.EnumLite). */
public interface EnumLite {
    int getNumber();
}
