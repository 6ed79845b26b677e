/*
 * Keeps the properties a subclass's setters store, keyed by event key, together with an optional
 * extras map. Subclasses reach the properties only through put, isSet and get, while extras are
 * set and read directly. clone gives the copy separate maps so it can change on its own.
 */
package io.repro.android.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the standard event property classes: the properties set so far (by their event keys,
 * e.g. "content_id") and the extras, free key/value pairs sent along.
 */
public abstract class StandardEventProperties implements Cloneable {
    private HashMap<String, Object> values = new HashMap<>();
    /**
     * Null until setExtras is given a non-null map.
     */
    private HashMap<String, Object> extras = null;

    /** The event keys this class defines; extras can't use them. */
    public abstract String[] getStandardKeys();

    protected void put(String key, Object value) {
        values.put(key, value);
    }

    protected boolean isSet(String key) {
        // A key stored with a null value counts as unset, just like a missing key.
        return values.containsKey(key) && values.get(key) != null;
    }

    protected Object get(String key) {
        return values.get(key);
    }

    public Map<String, Object> getExtras() {
        // Returns the held map itself, not a copy, so changes made by the caller show up in this
        // object.
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        // Copies the caller's map, so later changes to that map aren't seen here.
        this.extras = extras == null ? null : new HashMap<>(extras);
    }

    /** A copy whose values can change without touching this one. */
    @Override
    @SuppressWarnings("unchecked")
    public StandardEventProperties clone() {
        try {
            StandardEventProperties copy = (StandardEventProperties) super.clone();
            // The maps are copied, but the values in them are shared between the two objects.
            copy.values = (HashMap<String, Object>) values.clone();
            copy.extras = extras == null ? null : (HashMap<String, Object>) extras.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Can't be reached, because this class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
