/*
 * Picks a Guava hash function by algorithm name at construction and passes each call to it. Only
 * "SHA-256" and "SHA-512" are accepted; any other name, including null, throws
 * IllegalArgumentException.
 */
package unnamed;

import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import java.nio.charset.Charset;

/** Hash function for a MessageDigest algorithm ("SHA-256", "SHA-512"), delegating to Guava's. */
public final class MessageDigestFunction implements TextEncoderFactory {
    private final HashFunction delegate;
    private final String toString;

    public MessageDigestFunction(String algorithmName, String toString) {
        if ("SHA-256".equals(algorithmName)) {
            delegate = com.google.common.hash.Hashing.sha256();
        } else if ("SHA-512".equals(algorithmName)) {
            delegate = com.google.common.hash.Hashing.sha512();
        } else {
            throw new IllegalArgumentException("Unsupported algorithm: " + algorithmName);
        }
        this.toString = toString;
    }

    @Override
    public HashCode newEncoder(CharSequence input, Charset charset) {
        // Encodes the text with charset and hashes the whole of it in one step.
        return delegate.hashString(input, charset);
    }

    @Override
    public Hasher newDecoder() {
        // Returns a fresh Hasher on each call; it holds its own state and gives its hash only
        // once.
        return delegate.newHasher();
    }

    @Override
    public String toString() {
        // Returns the label given to the constructor, not the algorithm name.
        return toString;
    }
}
