/*
 * Reports malformed protocol buffer input as a checked IOException that carries only a message.
 */
package unnamed;

import java.io.IOException;

/** Clearcut-shaded InvalidProtocolBufferException. */
public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
