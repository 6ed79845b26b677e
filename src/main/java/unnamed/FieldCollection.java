/*
 * Four ways a field lays out values: single, repeated, packed repeated, or map.
 */
package unnamed;

/** How a field holds its values (protobuf FieldType.Collection). */
public enum FieldCollection {
    SCALAR, VECTOR, PACKED_VECTOR, MAP
}
