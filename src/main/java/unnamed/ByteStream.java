/*
 * A raw Iterator subtype whose nextByte yields each element as a primitive byte.
 */
package unnamed;

import java.util.Iterator;

/** Iterator over bytes without boxing (protobuf ByteString.ByteIterator). */
public interface ByteStream extends Iterator {
    byte nextByte();
}
