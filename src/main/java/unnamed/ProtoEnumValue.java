package unnamed;

/** A proto enum value (protobuf Internal.EnumLite). */
public interface ProtoEnumValue {
}
