/*
 * Gathers string encryption, phone-number derivation and hashing helpers behind one shared
 * INSTANCE with no state, so calls can come in any order. encrypt and decrypt are inverse
 * AES/ECB/PKCS5 transforms that carry the ciphertext as Base64 text. buildEncryptedPayload
 * assembles a query-style form string and sends it through encrypt. encodeMsisdn and
 * scrambleMsisdn use phone-number digits as indexes into a serial, and the hash helpers return
 * lowercase hex digests from Guava. Failures come back as null or empty strings rather than
 * exceptions, except for the Kotlin null checks on arguments.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.common.hash.Hashing;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class CryptoHelper {
    public static final CryptoHelper INSTANCE = new CryptoHelper();

    @SuppressLint("GetInstance")
    public final String decrypt(String encryptedText, String key) {
        Intrinsics.checkNotNullParameter(encryptedText, "encryptedText");
        Intrinsics.checkNotNullParameter(key, "key");
        if ((encryptedText.length() == 0) || (key.length() == 0)) {
            return null;
        }
        try {
            Charset forName = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(forName, "Charset.forName(\"UTF-8\")");
            byte[] bytes = key.getBytes(forName);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. Flag 0 below is Base64.DEFAULT, whose decoder skips
            // the line breaks that encrypt's output contains.
            instance.init(2, secretKeySpec);
            Charset forName2 = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(forName2, "Charset.forName(\"UTF-8\")");
            byte[] bytes2 = encryptedText.getBytes(forName2);
            Intrinsics.checkNotNullExpressionValue(bytes2, "(this as java.lang.String).getBytes(charset)");
            bytes2 = instance.doFinal(Base64.decode(bytes2, 0));
            Intrinsics.checkNotNullExpressionValue(bytes2, "cipher.doFinal(decryptedBytes)");
            Charset forName3 = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(forName3, "Charset.forName(\"UTF-8\")");
            return new String(bytes2, forName3);
        } catch (Exception ignored) {
            return null;
        }
    }

    @SuppressLint("GetInstance")
    public final String encrypt(String plainText, String key) {
        Intrinsics.checkNotNullParameter(plainText, "plainText");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            Charset forName = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(forName, "Charset.forName(\"UTF-8\")");
            byte[] bytes = key.getBytes(forName);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec);
            Charset forName2 = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(forName2, "Charset.forName(\"UTF-8\")");
            byte[] bytes2 = plainText.getBytes(forName2);
            Intrinsics.checkNotNullExpressionValue(bytes2, "(this as java.lang.String).getBytes(charset)");
            bytes2 = instance.doFinal(bytes2);
            Intrinsics.checkNotNullExpressionValue(bytes2, "cipher.doFinal(plainText\u2026harset.forName(\"UTF-8\")))");
            // Base64.DEFAULT output wraps long text and ends with a newline; decrypt accepts it as
            // it is.
            bytes2 = Base64.encode(bytes2, 0);
            Intrinsics.checkNotNullExpressionValue(bytes2, "Base64.encode(encryptedBytes, Base64.DEFAULT)");
            Charset forName3 = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(forName3, "Charset.forName(\"UTF-8\")");
            return new String(bytes2, forName3);
        } catch (Exception ignored) {
            return "";
        }
    }

    // Replaces each msisdn digit by the serial character at that index, then appends
    // msisdn characters picked by the fixed index sequence "2122018".
    public final String encodeMsisdn(String msisdn, String serial) {
        Integer digit;
        Intrinsics.checkNotNullParameter(msisdn, "msisdn");
        Intrinsics.checkNotNullParameter(serial, "serial");
        // Both inputs need at least 10 characters, otherwise the result is "". A serial of 10 or
        // more keeps every digit 0-9 a valid index in the first loop.
        if (!(serial.length() == 0) && serial.length() >= 10) {
            if (!(msisdn.length() == 0) && msisdn.length() >= 10) {
                StringBuilder sb;
                // After a leading 0 is dropped, at least 9 characters remain, so the fixed indexes
                // up to 8 stay in range. Example: "0912345678" becomes "912345678". The first loop
                // appends serial[9], serial[1] through serial[8]. The second appends the
                // characters at 2,1,2,2,0,1,8, which is "2122918".
                if (StringsKt.first((CharSequence) msisdn) == '0') {
                    msisdn = StringsKt.drop(msisdn, 1);
                }
                String result = "";
                for (int i = 0; i < msisdn.length(); i++) {
                    sb = new StringBuilder();
                    sb.append(result);
                    digit = StringsKt.toIntOrNull(String.valueOf(msisdn.charAt(i)));
                    // Any non-digit character aborts with an empty string and discards what was
                    // already built.
                    if (digit == null) {
                        return "";
                    }
                    result = sb.append(serial.charAt(digit.intValue())).toString();
                }
                for (int i2 = 0; i2 < "2122018".length(); i2++) {
                    sb = new StringBuilder();
                    sb.append(result);
                    digit = StringsKt.toIntOrNull(String.valueOf("2122018".charAt(i2)));
                    // Every character of the constant is a digit, so the fallback to 0 is not
                    // reached.
                    int intValue = digit != null ? digit.intValue() : 0;
                    result = sb.append(msisdn.charAt(intValue)).toString();
                }
                return result;
            }
        }
        return "";
    }

    // Picks serial characters indexed by the msisdn digits at even positions and at
    // positions 3 and 7, then by every digit multiplied by its position.
    public final String scrambleMsisdn(String msisdn, String serial) {
        Intrinsics.checkNotNullParameter(msisdn, "msisdn");
        Character firstChar = StringsKt.firstOrNull((CharSequence) msisdn);
        // The length rule counts a leading 0 even when it is absent, so 9 digits without a 0 pass.
        // The loops below still read msisdn exactly as given.
        if ((firstChar == null || firstChar.charValue() != '0' ? "0" + msisdn : msisdn).length() < 10) {
            return "";
        }
        if (serial == null || serial.length() == 0) {
            return "";
        }
        // Positions run from 1 to length-1, so index 0 is skipped. A position is kept when it is
        // even or equal to 3 or 7. For "0912345678" that keeps 2,3,4,6,7,8, whose digits
        // 1,2,3,5,6,7 select serial characters.
        Iterator it = RangesKt.until(1, msisdn.length()).iterator();
        String result = "";
        while (it.hasNext()) {
            int position = ((IntIterator) it).nextInt();
            if (position % 2 != 0 && position != 3 && position != 7) {
                continue;
            }
            Integer digit = StringsKt.toIntOrNull(String.valueOf(msisdn.charAt(position)));
            if (digit == null) {
                return "";
            }
            result = result + serial.charAt(digit.intValue());
        }
        int index = 0;
        // This pass indexes serial by digit times position. For the same number that gives 0, 9,
        // 2, 6, 12, and so on. charAt throws unless serial is longer than the largest product.
        for (int i = 0; i < msisdn.length(); i++) {
            int next = index + 1;
            Integer digit = StringsKt.toIntOrNull(String.valueOf(msisdn.charAt(i)));
            if (digit == null) {
                return "";
            }
            result = result + serial.charAt(digit.intValue() * index);
            index = next;
        }
        return result;
    }

    @SuppressLint("GetInstance")
    public final String buildEncryptedPayload(String msisdn, String pinCode, String serial, String promoCode, String valueCaptcha, String appVersion, String deviceName, String deviceId, String otp, String checksum, String key) {
        Intrinsics.checkNotNullParameter(msisdn, "msisdn");
        Intrinsics.checkNotNullParameter(pinCode, "pinCode");
        Intrinsics.checkNotNullParameter(serial, "serial");
        Intrinsics.checkNotNullParameter(promoCode, "promoCode");
        Intrinsics.checkNotNullParameter(valueCaptcha, "valueCaptcha");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(otp, "otp");
        Intrinsics.checkNotNullParameter(checksum, "checksum");
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns null when the number has fewer than 10 characters, counting a 0 prefixed if
        // missing. The number goes into the payload unchanged.
        if ((StringsKt.first((CharSequence) msisdn) == '0' ? msisdn : "0" + msisdn).length() < 10) {
            return null;
        }
        // A PIN without dashes gets '-' inserted at index 4 and then at index 9 of the
        // already-dashed string, so "123456789012" becomes "1234-5678-9012". This needs at least 8
        // characters. A PIN that already contains a dash is left untouched.
        if (!StringsKt.contains(pinCode, '-', false)) {
            pinCode = new StringBuilder(pinCode).insert(4, '-').insert(9, '-').toString();
        }
        Intrinsics.checkNotNullExpressionValue((Object) pinCode, "if (pinCode.contains('-'\u2026()\n        } else pinCode");
        // Values are joined in a fixed key order without URL-encoding. osName is fixed to android
        // and osVersion comes from the device. A failure follows encrypt's rule of returning "".
        return encrypt("appVersion=" + appVersion + "&phoneNumber=" + msisdn + "&pin=" + pinCode + "&serial=" + serial + "&promoCode=" + promoCode + "&valueCaptcha=" + valueCaptcha + "&osName=android&osVersion=" + Build.VERSION.RELEASE + "&deviceName=" + deviceName + "&deviceId=" + deviceId + "&otp=" + otp + "&checksum=" + checksum, key);
    }

    /**
     * Null hashes like "". The result is SHA-512 over two hex strings: a SHA-512 of a fixed salt
     * string, followed by the SHA-256 of the input. That gives 128 lowercase hex characters, and
     * equal inputs always give equal output.
     */
    public final String hashWithSalt(String value) {
        String input = value;
        if (value == null) {
            input = "";
        }
        String hashCode = Hashing.sha512().hashString("HASH_SALT_PLACEHOLDER", StandardCharsets.UTF_8).toString();
        Intrinsics.checkNotNullExpressionValue((Object) hashCode, "sha512().hashString(key,…harsets.UTF_8).toString()");
        hashCode = hashCode + Hashing.sha256().hashString(input, StandardCharsets.UTF_8).toString();
        String result = Hashing.sha512().hashString(hashCode, StandardCharsets.UTF_8).toString();
        Intrinsics.checkNotNullExpressionValue((Object) result, "sha512().hashString(key,…harsets.UTF_8).toString()");
        return result;
    }

    /** Lowercase hex MD5 of the UTF-8 bytes; a null value hashes as "" (the auto-pay passwords). */
    public final String md5(String value) {
        return Hashing.md5().hashString(value == null ? "" : value, StandardCharsets.UTF_8).toString();
    }

    /**
     * Joins the values with no separator before one SHA-256, so order matters and ["ab","c"]
     * hashes the same as ["a","bc"]. An empty list hashes the empty string, and the result is 64
     * lowercase hex characters.
     */
    public final String hashParams(List<String> params) {
        Intrinsics.checkNotNullParameter(params, "params");
        String str = "";
        for (String param : params) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(str);
            stringBuilder2.append(param);
            str = stringBuilder2.toString();
        }
        String hash = Hashing.sha256().hashString(str, StandardCharsets.UTF_8).toString();
        Intrinsics.checkNotNullExpressionValue((Object) hash, "sha256().hashString(chec…harsets.UTF_8).toString()");
        return hash;
    }
}
