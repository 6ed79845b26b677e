package unnamed;

import java.nio.charset.Charset;

/**
 * Creates text encoders for a character sequence in a given charset, and decoders.
 */
public interface TextEncoderFactory {
    com.google.common.hash.HashCode newEncoder(CharSequence charSequence, Charset charset);
    com.google.common.hash.Hasher newDecoder();
}
