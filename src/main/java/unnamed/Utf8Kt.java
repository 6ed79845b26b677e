/*
 * Converts between byte arrays and Strings using UTF-8 in both directions, with the Charset taken
 * from Kotlin's Charsets.
 */
package unnamed;

import java.nio.charset.Charset;

public final class Utf8Kt {
    public static final String toUtf8String(byte[] bArr) {
        Charset charset = kotlin.text.Charsets.UTF_8;
        // Malformed bytes become replacement characters instead of throwing.
        return new String(bArr, charset);
    }

    public static final byte[] asUtf8ToByteArray(String str) {
        Charset charset = kotlin.text.Charsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        return bytes;
    }
}
