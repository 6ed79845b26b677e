/*
 * Narrows mutableCopyWithCapacity so that copies keep the Boolean list type.
 */
package unnamed;

/** ProtobufList of bools (protobuf Internal.BooleanList). */
public interface BooleanProtoList extends ProtobufList<Boolean> {
    @Override
    BooleanProtoList mutableCopyWithCapacity(int capacity);
}
