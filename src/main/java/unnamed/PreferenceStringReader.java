/*
 * Defers reading one string preference until call(), returning defaultValue when the key is
 * absent; SharedPreferences throws ClassCastException if the stored value is not a string.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PreferenceStringReader implements Callable {
    public final SharedPreferences preferences;
    public final String key;
    public final String defaultValue;


    public PreferenceStringReader(SharedPreferences preferences, String str, String defaultValue) {
        this.preferences = preferences;
        this.key = str;
        this.defaultValue = defaultValue;
    }

    @Override
    public final String call() throws Exception {
        return this.preferences.getString(this.key, this.defaultValue);
    }
}
