/*
 * Hashes a password with SHA-256 in getHash and renders the digest as lowercase hex in bin2hex,
 * two characters per byte.
 */
package com.lanretix.topup.data.response;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

public final class TopUpRequestKt {
    public static final String bin2hex(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Capacity is exactly the output length, e.g. a 32-byte SHA-256 digest gives 64
        // characters.
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : (data)) {
            // Masking and casting back yields the same byte, and %x prints a negative Byte as its
            // unsigned form, e.g. -1 gives ff and 10 gives 0a.
            String converted = String.format("%02x", (byte) (b & 0xFF));
            hex.append(converted);
        }
        return hex.toString();
    }

    public static final byte[] getHash(String password) {
        Intrinsics.checkNotNullParameter(password, "password");
        byte[] digest = null;
        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // When no SHA-256 provider exists, digester stays null, both steps are skipped and the
        // method returns null instead of a 32-byte digest.
        if (digester != null) {
            digester.reset();
        }

        if (digester != null) {
            byte[] utf8 = password.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue((Object) utf8, "(this as java.lang.String).getBytes(charset)");
            digest = digester.digest(utf8);
        }

        return digest;
    }
}
