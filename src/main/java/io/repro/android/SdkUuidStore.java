/*
 * Keeps a per-installation identifier in the private "io.repro.persistent_data" preferences. The
 * static initializer loads the stored "uuid" entry on first use of the class; if none is found, it
 * generates an "sdk-"-prefixed random UUID and saves it with apply, which writes asynchronously
 * while the field already holds the new value.
 */
package io.repro.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;

public final class SdkUuidStore {
    public static String uuid;

    static {
        uuid = "";
        loadUuid();
        if (uuid.isEmpty()) {
            createUuid();
        }
    }

    public static String getUuid() {
        return SdkUuidStore.uuid;
    }

    public static void loadUuid() {
        SharedPreferences pref = ReproUtils.getApplication().getSharedPreferences("io.repro.persistent_data", Context.MODE_PRIVATE);
        // Scanning getAll accepts a stored value of any type, converted with toString.
        for (Map.Entry<String, ?> entry : pref.getAll().entrySet()) {
            if ("uuid".equals(entry.getKey())) {
                SdkUuidStore.uuid = entry.getValue().toString();
                break;
            }
        }
    }

    public static void createUuid() {
        SdkUuidStore.uuid = "sdk-" + UUID.randomUUID().toString();
        SharedPreferences pref = ReproUtils.getApplication().getSharedPreferences("io.repro.persistent_data", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uuid", SdkUuidStore.uuid);
        editor.apply();
    }
}
