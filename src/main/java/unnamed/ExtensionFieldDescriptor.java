package unnamed;

/** Descriptor of an extension field, ordered by field number (protobuf FieldSet.FieldDescriptorLite). */
public interface ExtensionFieldDescriptor<T extends ExtensionFieldDescriptor<T>> extends Comparable<T> {
}
