package unnamed;

import java.nio.charset.Charset;

/**
 * Creates text encoders for a character sequence in a given charset, and decoders.
 */
public interface TextEncoderFactory {
    TextEncoder newEncoder(CharSequence charSequence, Charset charset);
    TextDecoder newDecoder();
}
