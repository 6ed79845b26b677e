/*
 * Holds one event's name and its property and extras maps, and checks them on demand; a standard
 * event is checked by validateStandardEvent and a custom event by validateCustomEvent. Required
 * property names must be given through setRequiredPropertyName before validating. Each check stops
 * at the first failure, records its message through fail, and returns false.
 */
package io.repro.android.tracking;

import java.util.Map;

/**
 * Checks an event before it is recorded. The name must be non-empty and at most 191 characters;
 * custom events can't use the reserved "___repro___" prefix; property and extras keys must be
 * non-empty, values must be strings, numbers, booleans or null, and required properties must be
 * present. getErrorMessage tells the first failure.
 */
public class EventValidator {
    public static final int MAX_NAME_LENGTH = 191;
    public static final String RESERVED_PREFIX = "___repro___";

    private final String name;
    private final Map<String, Object> properties;
    private final Map<String, Object> extras;
    private String[] requiredPropertyNames = new String[0];
    /**
     * Stays empty until a check fails, then holds the last failure's message, so read it only
     * after a validate call has returned false.
     */
    private String errorMessage = "";

    public EventValidator(String name, Map<String, Object> properties, Map<String, Object> extras) {
        this.name = name;
        this.properties = properties;
        this.extras = extras;
    }

    public void setRequiredPropertyName(String... names) {
        // Clones the array, so later changes by the caller don't alter the checks; null means
        // nothing is required.
        requiredPropertyNames = names == null ? new String[0] : names.clone();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean validateStandardEvent() {
        // The && chain stops at the first failing check, so only that check's message is kept; for
        // example, an empty name is reported even if the properties are also bad.
        return validateName() && validateRequired() && validateMap("properties", properties) && validateMap("extras", extras);
    }

    /**
     * A custom event's required names and extras are never checked.
     */
    public boolean validateCustomEvent() {
        if (!validateName()) {
            return false;
        }
        if (name.startsWith(RESERVED_PREFIX)) {
            return fail("Event name can't start with \"" + RESERVED_PREFIX + "\": " + name);
        }
        return validateMap("properties", properties);
    }

    private boolean validateName() {
        if (name == null || name.isEmpty()) {
            return fail("Event name can't be null or empty.");
        }
        // Counts UTF-16 code units, so a 191-character name passes and a 192-character one fails.
        if (name.length() > MAX_NAME_LENGTH) {
            return fail("Event name must be at most " + MAX_NAME_LENGTH + " characters: " + name);
        }
        return true;
    }

    private boolean validateRequired() {
        for (String required : requiredPropertyNames) {
            // A key present with a null value counts as missing, the same as an absent key.
            if (properties == null || !properties.containsKey(required) || properties.get(required) == null) {
                return fail("Event " + name + " needs the property \"" + required + "\".");
            }
        }
        return true;
    }

    private boolean validateMap(String what, Map<String, Object> map) {
        // A missing map has nothing to check and passes.
        if (map == null) {
            return true;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || key.isEmpty()) {
                return fail("Event " + name + ": " + what + " keys can't be null or empty.");
            }
            // JSONObject.NULL is accepted like null; nested maps, lists and other objects are
            // refused.
            if (value != null && !(value instanceof String) && !(value instanceof Number) && !(value instanceof Boolean)
                    && value != org.json.JSONObject.NULL) {
                return fail("Event " + name + ": the value of " + what + " \"" + key + "\" must be a string, number or boolean.");
            }
        }
        return true;
    }

    /**
     * Returns false so that callers can write return fail(...) in one step.
     */
    private boolean fail(String message) {
        errorMessage = message;
        return false;
    }
}
