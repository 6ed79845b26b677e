/*
 * Keeps one user's profile as a JSON object that maps each property key to a {type, value} entry,
 * and persists each entry in shared preferences as a small set of tagged strings. The constructor
 * queues a task on TaskExecutor that fills that JSON from up to three preference layouts. Each
 * setter builds a typed ProfileValue and checks the key and value on the caller's thread. It then
 * queues a task that compares the new value with the stored one, updates the JSON, hands a map to
 * EventTracker, and commits the entry. Every read or write of properties inside these tasks
 * happens while holding lock, and cloneProperties blocks its caller until a queued task has copied
 * the map.
 */
package io.repro.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Patterns;

import io.repro.android.user.UserProfileGender;
import io.repro.android.util.EventNames;
import io.repro.android.util.JsonCopier;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile {
    /**
     * A value paired with a type tag; the tag alone picks the subclass when an entry is read back,
     * so the EmailAddress, Locale and Gender subclasses, which all carry the "string" tag, come
     * back as plain StringValue.
     */
    public abstract static class ProfileValue<T> {
        public final String type;
        public final T value;

        /**
         * Dispatches on the "type" field, e.g. {"type":"int","value":3} becomes IntegerValue(3);
         * an unknown tag falls out of the switch and a JSON error is reported, and both give null.
         */
        public static ProfileValue<?> fromJson(JSONObject json) {
            String type;
            try {
                type = (String)json.get("type");
                switch (type) {
                    case StringValue.TYPE:
                        return new StringValue(json.getString("value"));
                    case IntegerValue.TYPE:
                        return new IntegerValue(json.getInt("value"));
                    case DecimalValue.TYPE:
                        return new DecimalValue(json.getDouble("value"));
                    case DateTimeValue.TYPE:
                        return new DateTimeValue(json.getString("value"));
                }
            } catch (JSONException e) {
                ErrorReporter.report("unknown format of Value", e);
            }
            return null;
        }

        /**
         * Only entries stored as a Set are read, and plain string entries are skipped, e.g.
         * {"type:int","value:42"} becomes IntegerValue(42); a malformed number throws
         * NumberFormatException out of this method, which the load methods catch.
         */
        public static Map<String, ProfileValue<?>> fromPreferences(SharedPreferences preferences) {
            Map<String, ProfileValue<?>> properties = new HashMap<>();
            Map<String, ?> preferenceProps = preferences.getAll();
            for (Map.Entry<String, ?> entry : preferenceProps.entrySet()) {
                Object value = entry.getValue();
                if (value != null && value instanceof Set<?>) {
                    // Each entry is stored as a set of "type:" and "value:" tags.
                    String type = null;
                    String value2 = null;
                    // Tags sit in an unordered set, so the prefixes are what tell type and value
                    // apart; non-string members are ignored.
                    for (Object tagData : (Set<?>)value) {
                        if (tagData == null || !(tagData instanceof String)) {
                            continue;
                        }

                        String str = (String)tagData;
                        if (str.startsWith("type:")) {
                            type = str.substring("type:".length());
                        } else if (str.startsWith("value:")) {
                            value2 = str.substring("value:".length());
                        }
                    }

                    // An entry lacking either tag, or carrying an unknown tag, is left out of the
                    // result.
                    if (type != null && value2 != null) {
                        switch (type) {
                            case StringValue.TYPE:
                                properties.put(entry.getKey(), new StringValue(value2));
                                break;
                            case IntegerValue.TYPE:
                                properties.put(entry.getKey(), new IntegerValue(Integer.parseInt(value2)));
                                break;
                            case DecimalValue.TYPE:
                                properties.put(entry.getKey(), new DecimalValue(Double.parseDouble(value2)));
                                break;
                            case DateTimeValue.TYPE:
                                properties.put(entry.getKey(), new DateTimeValue(value2));
                                break;
                        }
                    }
                }
            }
            return properties;
        }

        public ProfileValue(String type, T value) {
            this.type = type;
            this.value = value;
        }

        /**
         * Appends one message to errors and returns false at the first failed check; true means
         * the value may be stored.
         */
        public abstract boolean validate(StringBuffer errors);

        /**
         * Builds the map handed to EventTracker; returns null if the key, type or value is null.
         */
        public Map<String, Object> toMap(final String key) {
            if (isNull() || key == null || type == null || value == null) {
                return null;
            }
            return new HashMap<String, Object>() {{
                put("key", key);
                put("type", type);
                put("value", value);
            }};
        }

        public boolean isNull() {return value == null;}

        /**
         * This is the form kept in properties and read back by fromJson, e.g. IntegerValue(5)
         * gives {"type":"int","value":5}; a null value gives null.
         */
        public JSONObject toJson() throws JSONException {
            if (isNull()) { return null; }
            return new JSONObject().put("type", type).put("value", value);
        }

        /**
         * Uses the tag layout fromPreferences expects, e.g. StringValue("a") gives
         * {"type:string","value:a"}.
         */
        public Set<String> toStringSet() {
            if (isNull()) { return null; }
            return new HashSet<String>() {{
                add("type:" + type);
                add("value:" + value.toString());
            }};
        }

        @Override
        public boolean equals(Object other) {
            // Equal only when both type tags and both values match; hasSameValue relies on this,
            // so a reloaded StringValue equals a new EmailAddressValue with the same text.
            if (!(other instanceof ProfileValue)) { return false; }
            ProfileValue<?> cast = (ProfileValue<?>) other;
            if (type == null || cast.type == null) {
                ErrorReporter.report("User Profile type was null.");
                return false;
            }
            return type.equals(cast.type) && ReproUtils.objectsEqual(value, cast.value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            // Used in log lines, e.g. IntegerValue(42) prints "42(int)".
            return value + "(" + type + ")";
        }
    }

    public static class StringValue extends ProfileValue<String> {
        static final String TYPE = "string";

        public StringValue(String value) {
            super(TYPE, value);
        }

        @Override
        public boolean validate(StringBuffer errors) {
            if (value == null) {
                errors.append("The value of User Profile can't be null");
                return false;
            }
            // A string of exactly 255 characters passes; 256 fails.
            if (value.length() > 255) {
                errors.append("The length of the value of User Profile must be lower than or"
                        + " equals to ")
                        .append(255);
                return false;
            }
            return true;
        }
    }

    public static class IntegerValue extends ProfileValue<Integer> {
        static final String TYPE = "int";

        public IntegerValue(Integer value) {
            super(TYPE, value);
        }

        @Override
        public boolean validate(StringBuffer errors) {
            if (value == null) {
                errors.append("The value of User Profile can't be null");
                return false;
            }
            return true;
        }
    }

    /**
     * NaN and infinities are rejected here, so neither is ever stored.
     */
    public static class DecimalValue extends ProfileValue<Double>{
        static final String TYPE = "decimal";

        public DecimalValue(Double value) {
            super(TYPE, value);
        }

        @Override
        public boolean validate(StringBuffer errors) {
            if (value == null) {
                errors.append("The value of User Profile can't be null");
                return false;
            }
            if (Double.isNaN(value)) {
                errors.append("The value of Double User Profile can't be NaN");
                return false;
            }
            if (Double.isInfinite(value)) {
                errors.append("The value of Double User Profile can't be Inf");
                return false;
            }
            return true;
        }
    }

    /**
     * Holds the date as formatted text, which is why fromJson and fromPreferences can rebuild it
     * from the string form.
     */
    public static class DateTimeValue extends ProfileValue<String> {
        static final String TYPE = "datetime";

        public DateTimeValue(Date value) {
            // A Date is formatted in GMT, e.g. epoch zero gives "1970-01-01 00:00:00.000"; a null
            // Date leaves a null value, which validate rejects.
            super(TYPE, value != null ? dateFormat().format(value) : null);
        }

        public DateTimeValue(String value) {
            super(TYPE, value);
        }

        /**
         * A new instance is built on each call, so no SimpleDateFormat, a class that is not
         * thread-safe, is shared between threads.
         */
        public static SimpleDateFormat dateFormat() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format;
        }

        @Override
        public boolean validate(StringBuffer errors) {
            if (value == null) {
                errors.append("The value of User Profile can't be null");
                return false;
            }
            return true;
        }
    }

    public static class EmailAddressValue extends StringValue {
        public EmailAddressValue(String value) {
            super(value);
        }

        @Override
        public boolean validate(StringBuffer errors) {
            // The base check runs first, so the pattern never sees a null or over-long value.
            if (!super.validate(errors)) { return false; }

            // find() accepts a match anywhere in the text, not only one spanning the whole value.
            if (!Patterns.EMAIL_ADDRESS.matcher(value).find()) {
                errors.append("The value of Email Address is invalid");
                return false;
            }

            return true;
        }
    }

    public static class LocaleValue extends StringValue {
        /**
         * Accepts a 2–8 letter language, an optional 4-letter script and an optional 2-letter or
         * 3-digit region, e.g. "en", "zh-Hant-TW" and "es-419"; "en_US" fails. The anchors make
         * find() act as a whole-string match.
         */
        public static Pattern localePattern = Pattern.compile("^[a-zA-Z]{2,8}(-[a-zA-Z]{4})?(-[a-zA-Z]{2}|-[0-9]{3})?$");

        public LocaleValue(String value) {
            super(value);
        }

        @Override
        public boolean validate(StringBuffer errors) {
            if (!super.validate(errors)) { return false; }

            if (!localePattern.matcher(value).find()) {
                errors.append("The value of Locale is invalid");
                return false;
            }

            return true;
        }
    }

    public static class GenderValue extends StringValue {
        public GenderValue(UserProfileGender value) {
            super(genderToString(value));
        }

        /**
         * A constant not handled here yields null, which StringValue.validate then rejects.
         */
        public static String genderToString(UserProfileGender gender) {
            switch (gender) {
                case MALE:
                    return "male";
                case FEMALE:
                    return "female";
                case OTHER:
                    return "other";
            }
            return null;
        }
    }

    /**
     * "anonymous" when the given id is null or empty, otherwise the id cut to at most 191
     * characters.
     */
    public final String userId;
    /**
     * Maps each key to its toJson form; it is read and changed only inside synchronized (lock).
     */
    public JSONObject properties = new JSONObject();
    public final Object lock = new Object();
    /**
     * Memoizes the hex digest for each user id, because setProperty hashes the id again on every
     * write.
     */
    public final Map<String, String> digestCache = new HashMap<>();
    /**
     * Set by cloneProperties' task and returned from the waiting caller.
     */
    public JSONObject clonedProperties = null;

    public UserProfile(String userId) {
        this(userId, null);
    }

    /**
     * unchecked is the prior profile, and a merge happens only when the new id is non-empty and
     * the prior profile was anonymous. For example, prior "anonymous" and new "u1" load the
     * anonymous entries first, then u1's, so u1's own values win on shared keys.
     */
    public UserProfile(String userId, final UserProfile unchecked) {
        String tempUserId = null;
        if (userId == null || userId.isEmpty()) {
            this.userId = "anonymous";
        } else {
            this.userId = trimUserId(userId);
            tempUserId = unchecked != null && unchecked.userId.equals("anonymous") ?
                    "anonymous" : null;
        }
        final String finalTempUserId = tempUserId;
        io.repro.android.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    String anonymousUserId = finalTempUserId;
                    if (anonymousUserId != null) {
                        // Merge the properties that belong to the anonymous user.
                        loadUserPrefs(anonymousUserId);
                        loadLegacyPrefs(anonymousUserId);
                        loadHashedPrefs(anonymousUserId);
                        Logger.debug("Merge user profile(id=" + anonymousUserId + ")");
                    }
                    // The three layouts load in this order: plain strings, typed sets under the
                    // raw id, then typed sets under the hashed id. Each put overwrites an earlier
                    // one, so the hashed layout wins.
                    loadUserPrefs(UserProfile.this.userId);
                    loadLegacyPrefs(UserProfile.this.userId);
                    loadHashedPrefs(UserProfile.this.userId);
                    Logger.debug("Load user profile(id=" + UserProfile.this.userId + "): " + properties);
                    // Only a merge writes the combined map back, so the anonymous entries end up
                    // in this user's hashed file.
                    if (finalTempUserId != null) {
                        saveProperties();
                    }
                }
            }
        });
    }

    /**
     * A 200-character id keeps its first 191 characters and logs an error; null, empty and shorter
     * ids are returned unchanged.
     */
    public static String trimUserId(String userId) {
        if (userId == null || userId.isEmpty() || userId.length() <= 191) {
            return userId;
        }

        String newUserId = userId.substring(0, 191);
        Logger.error("Too long user id : The user id must be shorter than "
                + 191 + " characters. It is trimmed to fit within "
                + 191 + " characters.\n"
                + "original: '" + userId + "'\n"
                + "trimmed:  '" + newUserId + "'");
        return newUserId;
    }

    /**
     * SHA-1 over userId.getBytes() in the platform default charset, as 40 uppercase hex digits.
     * The hex-only result keeps the preference file name free of path separators.
     */
    private String hashUserId(String userId) throws NoSuchAlgorithmException {
        String digest = digestCache.get(userId);
        if (digest != null) {
            return digest;
        } else {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(userId.getBytes());
            digest = toHex(hash);
            digestCache.put(userId, digest);
            return digest;
        }
    }

    private String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b: bytes) {
            // Formatter writes a negative byte as its unsigned value, so each byte always gives
            // two digits, e.g. -1 gives "FF".
            builder.append(String.format(Locale.US, "%02X", b));
        }
        return builder.toString();
    }

    /**
     * Builds language[-script][-country], e.g. Japanese in Japan gives "ja-JP". The script part is
     * read only from API 21, where Locale.getScript exists, and an empty result sets nothing.
     */
    public void setLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();

        String value = "";

        if (language != null && !language.isEmpty()) {
            value += language;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String script = locale.getScript();
            if (script != null && !script.isEmpty()) {
                value += "-" + script;
            }
        }
        if (country != null && !country.isEmpty()) {
            value += "-" + country;
        }

        if (!value.isEmpty()) {
            setProperty("___repro___locale", new LocaleValue(value), true);
        }
    }

    public void setGender(UserProfileGender gender) {
        // Internal setters pass true, which skips key resolution and the reserved-prefix check.
        setProperty("___repro___gender", new GenderValue(gender), true);
    }

    public void setEmailAddress(String emailAddress) {
        setProperty("___repro___email_address", new EmailAddressValue(emailAddress), true);
    }

    public void setDecimal(String key, Double value) {
        // Public setters pass false, so the key first goes through EventNames.resolveKey and then
        // must not start with the reserved prefix.
        setProperty(key, new DecimalValue(value), false);
    }

    public void setInteger(String key, Integer value) {
        setProperty(key, new IntegerValue(value), false);
    }

    public void setString(String key, String value) {
        setProperty(key, new StringValue(value), false);
    }

    public void setDate(String key, Date value) {
        setProperty(key, new DateTimeValue(value), false);
    }

    public void setLastSessionDate(Date value) {
        // Values set with this method are stored but never tracked as an event.
        setProperty("___repro___last_session_date", new DateTimeValue(value), true);
    }

    public void setTimeZone() {
        String zoneId = "";
        TimeZone zone = TimeZone.getDefault();
        if (zone != null) {
            zoneId = zone.getID();
        }
        // An empty zone id sets nothing; otherwise an id such as "Asia/Tokyo" is stored under the
        // internal key.
        if (!zoneId.isEmpty()) {
            setProperty("___repro___time_zone", new StringValue(zoneId), true);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setProperty(String key, final ProfileValue<?> value, boolean internal) {
        if (!internal) {
            key = EventNames.resolveKey(key, EventNames.EventNameSpec.UserProfileKey);
        }
        if (!validate(key, value, internal)) {
            return;
        }
        Logger.debug("Set user profile: " + key + " = " + value);
        final String finalKey = key;
        io.repro.android.TaskExecutor.getInstance().execute(new Runnable() {

            @SuppressLint("CommitPrefEdits")
            @Override
            public void run() {
                try {
                    boolean skipTrack;
                    synchronized (lock) {
                        // Must run before the put, or the new value would always be compared with
                        // itself.
                        skipTrack = hasSameValue(finalKey, value);
                        properties.put(finalKey, value.toJson());
                    }
                    // Locale, time zone and last session date are stored but never passed to
                    // EventTracker.
                    if (!finalKey.equals("___repro___locale") &&
                            !finalKey.equals("___repro___time_zone") &&
                            !finalKey.equals("___repro___last_session_date")) {
                        Map<String, Object> userProfileMap = value.toMap(finalKey);
                        if (userProfileMap != null) {
                            // skipTrack is true when an equal value was already stored, which is
                            // what EventTracker receives along with the map.
                            EventTracker.setUserProfile(userProfileMap, skipTrack);
                        } else {
                            Logger.error("Failed to create user profile track event.");
                        }
                    }
                    // Commits only this key to the hashed-name file and leaves other keys there
                    // untouched. Any failure is only logged, even if properties was already
                    // updated.
                    String prefName = "io.repro.user.v3." + hashUserId(userId);
                    ReproUtils.getApplication().getSharedPreferences(prefName, Context.MODE_PRIVATE)
                            .edit()
                            .putStringSet(finalKey, value.toStringSet())
                            .commit();
                } catch (Exception e) {
                    Logger.error("Failed to set profile");
                }
            }
        });
    }

    /**
     * Called while holding lock; a missing key gives false. Reading through fromJson compares tag
     * and value, e.g. stored {"type":"int","value":3} against IntegerValue(3) gives true.
     */
    private boolean hasSameValue(String key, ProfileValue<?> value) {
        JSONObject json = properties.optJSONObject(key);
        if (json == null) {
            return false;
        }
        ProfileValue<?> current = ProfileValue.fromJson(json);
        return current != null && current.equals(value);
    }

    /**
     * Checks run in order: empty key, reserved prefix for non-internal keys, key length over 255,
     * then the value's own validate. The first failure is logged with key and value, e.g.
     * setString("___repro___x", …) fails at the prefix check.
     */
    private boolean validate(String key, ProfileValue<?> value, boolean internal) {
        // Check the key of User Profile
        if (key == null || key.isEmpty()) {
            Logger.error("Validation failed for User Profile: key = " + key + ", value = " + value + ": The key of User Profile can't be empty");
            return false;
        }
        if (!internal
                && key.startsWith("___repro___")) {
            Logger.error("Validation failed for User Profile: key = " + key + ", value = " + value
                    + ": The key of User Profile can't start with \""
                    + "___repro___" + "\"");
            return false;
        }
        if (key.length() > 255) {
            Logger.error("Validation failed for User Profile: key = " + key + ", value = " + value
                    + ": The length of the key of User Profile must be lower than or"
                    + " equals to " + 255);
            return false;
        }

        // Check the value of User Profile
        StringBuffer buffer = new StringBuffer();
        if (!value.validate(buffer)) {
            Logger.error("Validation failed for User Profile: key = " + key + ", value = " + value
                    + ": " + buffer.toString());
            return false;
        }

        return true;
    }

    /**
     * The latch is counted down inside the lock, so the copy is complete once await returns. If
     * the wait is interrupted, the caller gets whatever clonedProperties held before, which may be
     * null.
     */
    public JSONObject cloneProperties() {
        final CountDownLatch latch = new CountDownLatch(1);
        io.repro.android.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    clonedProperties = JsonCopier.copy(properties);
                    latch.countDown();
                }
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Logger.error("Synchronization for profile cloning failed.");
        }
        return clonedProperties;
    }

    /**
     * In the oldest layout, values are plain strings and each one is wrapped as a StringValue;
     * values of any other type are ignored.
     */
    private void loadUserPrefs(String userId) {
        try {
            SharedPreferences sharedPreferences;
            try {
                String prefName = "io.repro.user." + userId;
                sharedPreferences = ReproUtils.getApplication().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            } catch (IllegalArgumentException e) {
                Logger.warn("Failed to get shared preference", e);
                return;
            }
            Map<String, ?> preferences = sharedPreferences.getAll();
            for (Map.Entry<String, ?> entry : preferences.entrySet()) {
                Object value = entry.getValue();
                if (value != null && value instanceof String) {
                    properties.put(entry.getKey(), new StringValue((String)value).toJson());
                }
            }
        } catch (Exception e) {
            ErrorReporter.report("Failed to load profile");
        }
    }

    /**
     * Reads typed tag sets from the file named after the raw, unhashed id.
     */
    private void loadLegacyPrefs(String userId) {
        try {
            SharedPreferences sharedPreferences;
            try {
                String prefName = "io.repro.user.v2." + userId;
                sharedPreferences = ReproUtils.getApplication().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            } catch (IllegalArgumentException e) {
                Logger.warn("Failed to get shared preference", e);
                return;
            }
            Map<String, ProfileValue<?>> preferences = ProfileValue.fromPreferences(sharedPreferences);
            for (Map.Entry<String, ProfileValue<?>> entry : preferences.entrySet()) {
                properties.put(entry.getKey(), entry.getValue().toJson());
            }
        } catch (Exception e) {
            ErrorReporter.report("Failed to load profile");
        }
    }

    /**
     * Reads the same hashed-name file that setProperty writes to.
     */
    private void loadHashedPrefs(String userId) {
        try {
            String prefName = "io.repro.user.v3." + hashUserId(userId);
            SharedPreferences preferences = ReproUtils.getApplication().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            Map<String, ProfileValue<?>> map = ProfileValue.fromPreferences(preferences);
            for (Map.Entry<String, ProfileValue<?>> entry : map.entrySet()) {
                properties.put(entry.getKey(), entry.getValue().toJson());
            }
        } catch (Exception e) {
            ErrorReporter.report("Failed to load profile");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void saveProperties() {
        SharedPreferences.Editor editor = null;
        try {
            String prefName = "io.repro.user.v3." + hashUserId(userId);
            editor = ReproUtils.getApplication().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.report("Failed to save user profile to sharedprefrences", e);
        }
        if (editor == null) return;
        Iterator<String> i = properties.keys();
        while (i.hasNext()) {
            String key = i.next();
            ProfileValue<?> value = null;
            try {
                value = ProfileValue.fromJson(properties.getJSONObject(key));
            } catch (JSONException e) {
                ErrorReporter.report("invalid json object", e);
            }
            if (value != null) {
                editor.putStringSet(key, value.toStringSet());
            } else {
                ErrorReporter.report("value is null for key: " + key);
            }
        }
        editor.commit();
    }
}
