/*
 * Holds a protocol message as serialized bytes, as a parsed message, or as both. The fields are
 * volatile, so a value written under the lock is seen by readers that skip the lock. ensureValue
 * fills in the message on first use, and getBytes serializes the message when no bytes are held.
 * replaceValue swaps in a new message and clears the bytes so they are rebuilt. equals compares
 * bytes when neither side holds a message and compares messages otherwise.
 */
package unnamed;

public class LazyMessage{
    public volatile ByteString bytes;
    public volatile MessageLite message;
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LazyMessage)) {
            return false;
        }
        LazyMessage lazyMessage = (LazyMessage)o;
        MessageLite message1 = message;
        MessageLite message2 = lazyMessage.message;
        if (message1 == null && message2 == null) {
            return getBytes().equals(lazyMessage.getBytes());
        }
        if (message1 != null && message2 != null) {
            return message1.equals(message2);
        }
        // When only one side holds a message, the other side is filled with that message's default
        // instance and then compared.
        return message1 != null
                ? message1.equals(lazyMessage.ensureValue(message1.getDefaultInstance()))
                : ensureValue(message2.getDefaultInstance()).equals(message2);
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which may compare either bytes or
        // messages.
        return 1;
    }

    /**
     * Uses double-checked locking: only the first call on an empty holder stores the given value
     * and sets the bytes to empty. Later calls return whatever message is already stored.
     */
    public final MessageLite ensureValue(MessageLite value) {
        if (message == null) {
            synchronized (this) {
                if (message == null) {
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        message = value;
                            bytes = ByteString.EMPTY;
                    } catch (InvalidProtocolBufferException unused) {
                        message = value;
                            bytes = ByteString.EMPTY;
                    }
                }
            }
        }
        return message;
    }

    public final MessageLite replaceValue(MessageLite value) {
        MessageLite messageLite = message;
        // Clearing the bytes makes the next getBytes reserialize the new message. The previous
        // message is returned to the caller.
        bytes = null;
        message = value;
        return messageLite;
    }

    public final ByteString getBytes() {
        if (bytes != null) {
            return bytes;
        }
        synchronized (this) {
            if (bytes == null) {
                // With no message held, the bytes become empty rather than staying null.
                bytes = message == null ? ByteString.EMPTY : message.toByteString();
                return bytes;
            }
        }
        return bytes;
    }

    /**
     * Uses the size of the cached bytes first, then the message's own serialized size, and returns
     * 0 when neither is set.
     */
    public final int getSerializedSize() {
        if (bytes != null) {
            return bytes.size();
        }
        if (message != null) {
            return message.getSerializedSize();
        }
        return 0;
    }

    static {
        ProtoInitializer.initialize();
    }
}
