/*
 * Lookup contract that maps an integer wire number to a ProtoEnumValue through its single method.
 */
package unnamed;

/** Finds the enum value for a wire number (protobuf Internal.EnumLiteMap). */
public interface EnumLiteMap {
    ProtoEnumValue a(int number);
}
