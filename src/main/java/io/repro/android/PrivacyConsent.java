/*
 * Decides whether the end user is opted in. A choice stored in SharedPreferences wins; otherwise
 * the manifest metadata default is used, which is true when the key is missing or not a boolean.
 * Both sources are loaded lazily once and then cached behind their loaded flags. setOptIn persists
 * the new value and, only on a real change, runs onOptIn (reset the session log, start with the
 * stored token) or onOptOut (clear the enabled flag, delete the session directory).
 */
package io.repro.android;

import android.os.Bundle;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrivacyConsent {
    public static class StoredOptIn {
        /**
         * Three states: null means no stored choice, so isOptedIn falls back to the metadata
         * default.
         */
        public Boolean optedIn = null; // null means undetermined
        public boolean loaded = false;

        private void loadStored() {
            SharedPreferences prefs = ReproUtils.getApplication().getSharedPreferences("io.repro.android.OptInStatus", Context.MODE_PRIVATE);
            // The contains check tells "never set" (null) apart from a stored false.
            optedIn = prefs.contains("OptedIn") ? prefs.getBoolean("OptedIn", true) : null;
            loaded = true;
        }

        private void saveStored() {
            SharedPreferences prefs = ReproUtils.getApplication().getSharedPreferences("io.repro.android.OptInStatus", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("OptedIn", optedIn);
            // apply writes to disk asynchronously, but the field already holds the new value, so
            // reads in this process see it immediately.
            editor.apply();
            loaded = true;
        }

        public Boolean getOptedIn() {
            if (!loaded) {
                loadStored();
            }
            return optedIn;
        }

        public void setOptedIn(boolean optInStatus) {
            optedIn = optInStatus;
            saveStored();
        }
    }

    public static class MetadataOptIn {
        public boolean defaultOptIn = false;
        public boolean loaded = false;

        private void loadDefault() {
            Bundle bundle = ReproUtils.getMetaData();
            // Example: no metadata bundle gives true; the value "false" as a string is not a
            // Boolean, so it is logged as an error and treated as true.
            if (bundle == null || !bundle.containsKey("io.repro.android.EndUserOptInDefault")) {
                defaultOptIn = true;
            } else {
                Object value = bundle.get("io.repro.android.EndUserOptInDefault");
                if (value instanceof Boolean) {
                    defaultOptIn = (Boolean) value;
                } else {
                    Logger.logError("metadata 'io.repro.android.EndUserOptInDefault' must be boolean type.");
                    defaultOptIn = true;
                }
            }
            loaded = true;
        }

        public boolean isDefaultOptedIn() {
            if (!loaded) {
                loadDefault();
            }
            return defaultOptIn;
        }
    }

    public static StoredOptIn storedOptIn = new StoredOptIn();
    public static MetadataOptIn metadataOptIn = new MetadataOptIn();

    /**
     * Compares the effective old status, which may come from the metadata default, with the new
     * one. With a false default and nothing stored, setOptIn(true) runs onOptIn. Setting the same
     * value again stores it but runs neither hook.
     */
    public static synchronized void setOptIn(boolean newOptInStatus) {
        boolean oldOptInStatus = isOptedIn();
        storedOptIn.setOptedIn(newOptInStatus);
        if (!oldOptInStatus && newOptInStatus) {
            // OPTOUT -> OPTIN
            onOptIn();
        } else if (oldOptInStatus && !newOptInStatus) {
            // OPTIN -> OPTOUT
            onOptOut();
        }
    }

    public static synchronized boolean isOptedIn() {
        if (storedOptIn.getOptedIn() != null) {
            return storedOptIn.getOptedIn();
        }
        return metadataOptIn.isDefaultOptedIn();
    }

    public static boolean isTrackingAllowed() { return isOptedIn(); }

    public static void onOptIn() {
        Logger.logVerbose("OptInStatus: OPTOUT -> OPTIN");
        Logger.resetSession();
        Repro.startWithToken(ConfigManager.getToken());
    }

    public static void onOptOut() {
        Logger.logVerbose("OptInStatus: OPTIN -> OPTOUT");

        ConfigManager.enabledFlag.set(Boolean.valueOf(false));

        // The directory is removed from disk and then dropped from DateFormatter, so later reads
        // get null.
        if (DateFormatter.getSessionDir() != null) {
            ReproUtils.deleteRecursively(DateFormatter.getSessionDir());
            DateFormatter.setSessionDir(null);
        }
    }
}
