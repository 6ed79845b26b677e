/*
 * Loads the per-installation key from the token_key preferences file, or creates it if absent.
 * That one key is then handed to CryptoHelper for both encrypt and decrypt.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Encrypts the session token before it is stored, with a random key made once per installation.
 */
public class TokenCipher {
    public final String key;

    public TokenCipher(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("token_key", Context.MODE_PRIVATE);
        String stored = prefs.getString("key", null);
        // Runs only the first time. The 12 random bytes become a 16-character Base64 string
        // (NO_WRAP, no line break), saved with apply, which writes asynchronously.
        if (stored == null) {
            byte[] bytes = new byte[12];
            new SecureRandom().nextBytes(bytes);
            stored = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString("key", stored).apply();
        }
        key = stored;
    }

    public String encrypt(String token) {
        // Null or empty input returns the empty string without calling CryptoHelper, and decrypt
        // follows the same rule.
        return token == null || token.isEmpty() ? "" : CryptoHelper.INSTANCE.encrypt(token, key);
    }

    public String decrypt(String stored) {
        return stored == null || stored.isEmpty() ? "" : CryptoHelper.INSTANCE.decrypt(stored, key);
    }
}
