package unnamed;

/** Descriptor of an extension field (protobuf FieldSet.FieldDescriptorLite, another copy). */
public interface ExtensionMessage<T extends ExtensionMessage<T>> extends Comparable<T> {
}
