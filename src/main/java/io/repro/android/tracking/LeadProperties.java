/*
 * Collects the optional properties of one lead event in the base class's map; each setter stores
 * under its event key and returns this, so calls can be chained.
 */
package io.repro.android.tracking;

/**
 * Optional properties of the standard lead event. Only the properties set are sent.
 */
public class LeadProperties extends StandardEventProperties {

    /**
     * The keys the setters below write; one array is shared by all instances.
     */
    private static final String[] STANDARD_KEYS = {"value", "currency", "content_name", "content_category"};

    public LeadProperties() {}

    @Override
    public String[] getStandardKeys() {
        // Returns a copy, so callers can't alter the shared array.
        return STANDARD_KEYS.clone();
    }

    public LeadProperties setValue(double value) {
        put("value", value);
        return this;
    }

    public boolean isValueSet() {
        return isSet("value");
    }

    public double getValue() {
        // Call only after isValueSet, because unboxing an unset null value throws
        // NullPointerException.
        return (Double) get("value");
    }

    public LeadProperties setCurrency(String currency) {
        put("currency", currency);
        return this;
    }

    public boolean isCurrencySet() {
        return isSet("currency");
    }

    public String getCurrency() {
        return (String) get("currency");
    }

    public LeadProperties setContentName(String contentName) {
        put("content_name", contentName);
        return this;
    }

    public boolean isContentNameSet() {
        return isSet("content_name");
    }

    public String getContentName() {
        // Returns null when no name was stored.
        return (String) get("content_name");
    }

    public LeadProperties setContentCategory(String contentCategory) {
        put("content_category", contentCategory);
        return this;
    }

    public boolean isContentCategorySet() {
        return isSet("content_category");
    }

    public String getContentCategory() {
        return (String) get("content_category");
    }

    @Override
    public LeadProperties clone() {
        // Narrows the return type; the base clone copies both maps, so the two objects stay
        // independent.
        return (LeadProperties) super.clone();
    }
}
