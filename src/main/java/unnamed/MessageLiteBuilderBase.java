/*
 * Gives a builder's default message and merges another message into the builder.
 */
package unnamed;

/** Builder of a lite message (protobuf MessageLite.Builder, the members the callers use). */
public interface MessageLiteBuilderBase {
    MessageLite getDefaultInstanceForType();

    MessageLiteBuilderBase mergeFrom2(MessageLite message);
}
