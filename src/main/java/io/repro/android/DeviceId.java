/*
 * Produces the device identifier sent to the server, in one of three modes. DeviceIdModeProvider
 * chooses the mode once from the manifest meta-data and caches it. ANDROID_ID sends the platform
 * ID as it is, ANDROID_ID_MD5 sends an MD5 of a salted form of it, and UUID sends the SDK's stored
 * UUID. Both ANDROID_ID modes fall back to the UUID when the platform ID is empty or hashing
 * fails.
 */
package io.repro.android;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceId {
    public static String getDeviceId() {
        DeviceIdModeProvider.DeviceIdMode mode = DeviceIdModeProvider.getMode();
        Logger.debug("Device ID mode: " + mode);
        switch (mode) {
            case ANDROID_ID:
                return getAndroidId();

            case ANDROID_ID_MD5:
                return getHashedAndroidId();

            case UUID:

                return SdkUuidStore.getUuid();

            default:
                ErrorReporter.report("Invalid Device ID mode: fallback to UUID");
                return SdkUuidStore.getUuid();
        }
    }

    public static String getAndroidId() {
        String androidId = AndroidIdProvider.get();
        if (androidId.isEmpty()) {
            ErrorReporter.report("Failed to get valid ANDROID_ID: fallback to UUID");
            androidId = SdkUuidStore.getUuid();
        }
        return androidId;
    }

    /**
     * Result is MD5 hex of (saltedHash + androidId), where saltedHash is itself MD5 hex of
     * "repro:" + salt; both hashes are 32 lowercase hex characters.
     */
    public static String getHashedAndroidId() {
        String androidId = AndroidIdProvider.get();
        if (androidId.isEmpty()) {
            ErrorReporter.report("Failed to get valid ANDROID_ID: fallback to UUID");
            return SdkUuidStore.getUuid();
        }

        String hashed_digest = Hashing.hash(androidId,
            SaltProvider.getSaltedHash(),
            "MD5");

        if (hashed_digest.isEmpty()) {
            // Fallback to UUID: message digest calulation failed.
            ErrorReporter.report("Failed to compute hashed ANDROID_ID: fallback to UUID");
            return SdkUuidStore.getUuid();
        }

        return hashed_digest;
    }

    public static class Hashing {
        /**
         * Prepends the salt when it is non-null and returns lowercase hex, or "" for empty input
         * or an unknown digest name.
         */
        public static String hash(String input, String salt, String digestName) {
            String result = "";
            if (input == null || input.isEmpty()) {
                ErrorReporter.report("Invalid input to hash computation");
                return result;
            }

            String saltedInput = input;
            if (salt != null) {
                saltedInput = salt + input;
            }

            try {
                MessageDigest md = MessageDigest.getInstance(digestName);
                // getBytes() uses the platform default charset, which decides the hash of any
                // non-ASCII input.
                md.update(saltedInput.getBytes());
                result = toHex(md.digest());
            } catch (NoSuchAlgorithmException e) {
                ErrorReporter.report("Failed to compute hash:", e);
            }

            return result;
        }

        public static String toHex(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns a negative byte into 0 to 255: -1 gives "ff", and 10 gives "a",
                // which the loop pads to "0a".
                String hex = Integer.toHexString(0xff & b);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        }
    }

    public static class SaltProvider {
        public static String getSaltedHash() {
            // Passes "" as the salt, so this is the plain MD5 of "repro:" followed by the raw
            // salt.
            return Hashing.hash("repro:" + getSalt(),
                "",
                "MD5");
        }

        /**
         * Order: a string meta-data value under the salt key, then the package name, then "" with
         * an error report; a present key whose value getString cannot return as a string only logs
         * a warning.
         */
        public static String getSalt() {
            String salt = null;

            Bundle metaData = ReproUtils.getMetaData();
            String key = "io.repro.android.DeviceID.Salt";
            if (metaData != null && metaData.containsKey(key)) {
                salt = metaData.getString(key);
                if (salt != null) {
                    return salt;
                }
                Logger.warn("Failed to get raw salt for hash: invalid meta-data '" + key + "'");
            }

            ApplicationInfo info = ReproUtils.getApplicationInfo();
            if (info != null && info.packageName != null) {
                return info.packageName;
            }

            ErrorReporter.report("Failed to get raw salt for hash.");
            return "";
        }
    }

    public static class DeviceIdModeProvider {
        public static final DeviceIdMode defaultMode = DeviceIdModeProvider.DeviceIdMode.ANDROID_ID;
        public static DeviceIdMode mode;

        public enum DeviceIdMode {
            ANDROID_ID,
            ANDROID_ID_MD5,
            UUID
        }

        /**
         * The result is cached in the static mode field, so meta-data is read on the first call
         * only; setting mode to null makes the next call read it again.
         */
        public synchronized static DeviceIdMode getMode() {
            if (mode != null) {
                return mode;
            }

            // Set before the lookup, so a failed lookup below leaves ANDROID_ID cached.
            mode = defaultMode;
            try {
                Bundle metaData = ReproUtils.getMetaData();

                if (metaData != null) {

                    // Mode was set explicitly.
                    String key = "io.repro.android.DeviceID.Mode";
                    if (metaData.containsKey(key)) {
                        // The explicit key wins over the deprecated one; a value that is not an
                        // enum name makes valueOf throw, and the caught exception keeps the
                        // default.
                        return mode = DeviceIdMode.valueOf(metaData.getString(key));
                    }

                    String deprecated_key = "io.repro.android.CollectAndroidId";
                    if (metaData.containsKey(deprecated_key)) {
                        Logger.warn("Found deprecated metadata '" + deprecated_key + "' in AndroidManifest.xml: use '" + key + "' instead.");
                        // The deprecated flag defaults to true: true gives ANDROID_ID and false
                        // gives UUID.
                        boolean collectAndroidId = metaData.getBoolean(deprecated_key, true);
                        return mode = collectAndroidId ? DeviceIdModeProvider.DeviceIdMode.ANDROID_ID : DeviceIdModeProvider.DeviceIdMode.UUID;
                    }
                }

                // Mode was not set explicitly: return the default mode.
            } catch (IllegalArgumentException | NullPointerException e) {
                Logger.error("Failed to get DeviceID mode: fallback to " + DeviceIdModeProvider.defaultMode, e);
            }
            return mode;
        }
    }
}
