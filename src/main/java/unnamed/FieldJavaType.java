/*
 * Java value categories for fields, from VOID to MESSAGE.
 */
package unnamed;

/** Java type of a field value (protobuf JavaType). */
public enum FieldJavaType {
    VOID, INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTE_STRING, ENUM, MESSAGE
}
