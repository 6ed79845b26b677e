/*
 * Stores the chosen language in private preferences and pushes it into the default locale and the
 * held context's resources. setLanguage saves the value, then reapplies it at once.
 * applyConfiguration can also be called on its own, since it rebuilds the locale from the stored
 * value every time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Keeps the app's language and applies it to a context's configuration, so every resource lookup
 * uses the language the user chose rather than the device's.
 */
public class ConfigurationHelper {
    public static final String PREFS = "configuration";
    public static final String KEY_LANGUAGE = "language";

    public static ConfigurationHelper instance;
    public final Context context;

    public ConfigurationHelper(Context context) {
        this.context = context;
    }

    public static synchronized ConfigurationHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context where one exists, so the process-wide instance does
            // not hold on to the caller's activity or service; the first caller's context wins and
            // later arguments are ignored.
            Context app = context.getApplicationContext();
            instance = new ConfigurationHelper(app != null ? app : context);
        }
        return instance;
    }

    public SharedPreferences preferences() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The saved language code, or the device's when none was chosen.
     */
    public String getLanguage() {
        String language = preferences().getString(KEY_LANGUAGE, null);
        // Missing and empty values both fall back. After applyConfiguration has run, the default
        // locale is already the app's, so the fallback then returns the last applied language
        // rather than the device's.
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    public void setLanguage(String language) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // applyConfiguration on the next line already reads the new value.
        preferences().edit().putString(KEY_LANGUAGE, language).apply();
        applyConfiguration();
    }

    /**
     * Sets the default locale and the context's configuration to the app's language, and returns
     * a context whose resources use it.
     */
    @SuppressWarnings("deprecation")
    public Context applyConfiguration() {
        Locale locale = new Locale(getLanguage());
        Locale.setDefault(locale);
        // Works on a copy, so the resources' current configuration is only replaced through
        // updateConfiguration below.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        // The held context is updated in place above; the returned context is a separate one built
        // from the same configuration.
        return context.createConfigurationContext(configuration);
    }
}
