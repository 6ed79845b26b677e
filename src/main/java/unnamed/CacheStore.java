/*
 * Saves objects and lists as Gson JSON strings in one private SharedPreferences file, behind a
 * single process-wide instance. put and putList serialize; get and getList parse back with a Class
 * token, turning a missing key or unreadable text into null or an empty list instead of an
 * exception. Writes go through apply, so a read right after sees the new value in memory while the
 * disk write finishes later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last server answers of the list screens (KEY_DATA_PACKAGE, KEY_VAS_NEXT) as JSON in
 * private preferences, so a screen can show them at once and while offline.
 */
public final class CacheStore {
    private static final String PREFS_NAME = "cache_store";
    private static CacheStore instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private CacheStore(Context context) {
        // The application context is kept so the singleton holds no Activity alive past its
        // screen.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads arriving first at once still get one instance; the context
     * passed on later calls is ignored.
     */
    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void put(Object value, String key) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    /** Null when nothing is stored under key or the stored text is not a T. */
    public <T> T get(Class<T> type, String key) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public <T> void putList(List<T> list, String key) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }

    /** An empty list when nothing (or no JSON array) is stored under key. */
    public <T> List<T> getList(Class<T> type, String key) {
        List<T> result = new ArrayList<>();
        String json = preferences.getString(key, null);
        if (json == null) {
            return result;
        }
        try {
            // The text is parsed as a tree first so each element can be turned into a T with the
            // Class token, which a generic List type cannot carry at run time.
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement item : array) {
                    result.add(gson.fromJson(item, type));
                }
            }
        } catch (RuntimeException e) {
            // A failing element ends the parse; items read before it stay in the returned list.
            return result;
        }
        return result;
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
