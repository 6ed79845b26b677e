/*
 * Makes deep copies of JSON values by printing them to text and parsing that text again, so nested
 * objects are also new instances.
 */
package io.repro.android.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deep copies of JSON values, so that a stored copy does not change with the original. Null gives
 * null.
 */
public final class JsonCopier {
    private JsonCopier() {}

    public static JSONObject copyObject(JSONObject source) {
        if (source == null) {
            return null;
        }
        try {
            // Round trip through text; if parsing fails, the copy is an empty object instead of an
            // exception reaching the caller.
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONArray copyArray(JSONArray source) {
        if (source == null) {
            return null;
        }
        try {
            // Same round trip for arrays, with an empty array as the result on parse failure.
            return new JSONArray(source.toString());
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Same as copyObject.
     */
    public static JSONObject copy(JSONObject source) {
        return copyObject(source);
    }
}
