/*
 * Keeps a string-to-string map that is loaded once from the app's default shared preferences,
 * where it is stored as JSON text. initStore parses the stored text into a concurrent in-memory
 * cache and then sets the initialized flag; getUserID and ensureInitialized call it lazily when
 * the flag is still false. serializeUserData and deserializeUserData convert between the map and
 * JSON text, and they turn empty input or JSON errors into an empty result rather than throwing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataStore {
    public static final String TAG = "k2";
    /**
     * Set only after userDataCache is built, so a true value means the cache is non-null.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static SharedPreferences preferences;
    public static ConcurrentHashMap<String, String> userDataCache;
    private static final String USER_DATA_KEY = "com.facebook.appevents.UserDataStore.userData";

    public static String getUserID() {
        if (!initialized.get()) {
            Log.w(TAG, "initStore should have been called before calling setUserID");
            initStore();
        }
        // Returns the whole cache as JSON text, e.g. a cache of a=1 gives {"a":"1"}; an empty
        // cache gives an empty string.
        return serializeUserData(userDataCache);
    }

    /**
     * Synchronized and rechecking the flag, so concurrent first callers build the cache only once.
     */
    public static synchronized void initStore() {
        if (initialized.get()) {
            return;
        }
        preferences =
                PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        // Fetch user data in mem cache
        String userDataString = preferences.getString(USER_DATA_KEY, "");
        // A missing preference yields an empty string, which deserializes to an empty map, so the
        // cache starts empty rather than null.
        Map<String, String> userDataMap = deserializeUserData(userDataString);
        userDataCache = new ConcurrentHashMap<>(userDataMap);

        initialized.set(true);
    }

    public static void ensureInitialized() {
        if (initialized.get()) {
            return;
        }
        initStore();
    }

    /**
     * An empty map returns an empty string, not "{}", matching what deserializeUserData treats as
     * empty.
     */
    public static String serializeUserData(Map<String, String> userDataMap) {
        if (userDataMap.isEmpty()) {
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject();
            for (String k : userDataMap.keySet()) {
                jsonObject.put(k, userDataMap.get(k));
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Malformed text discards any partly filled map and returns an empty one, so callers never see
     * a partial result.
     */
    public static Map<String, String> deserializeUserData(String userDataString) {
        if (userDataString.isEmpty()) {
            return new HashMap<>();
        }

        try {
            Map<String, String> result = new HashMap<>();
            JSONObject jsonObject = new JSONObject(userDataString);
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                result.put(key, value);
            }
            return result;
        } catch (JSONException e) {
            return new HashMap<>();
        }
    }
}
