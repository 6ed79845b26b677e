/*
 * Exposes a message's default instance, its bytes as a ByteString and their size.
 */
package unnamed;

/** A protocol message (protobuf MessageLite, the members the callers use). */
public interface MessageLite extends MessageLiteOrBuilder {
    MessageLite getDefaultInstance();

    ByteString toByteString();

    int getSerializedSize();
}
