/*
 * Collects the optional properties of one complete registration event in the base class's map;
 * each setter stores under its event key and returns this, so calls chain.
 */
package io.repro.android.tracking;

/**
 * Optional properties of the standard complete registration event. Only the properties set are sent.
 */
public class CompleteRegistrationProperties extends StandardEventProperties {

    /**
     * Includes "status" and the keys the other setters write; one array is shared by all
     * instances.
     */
    private static final String[] STANDARD_KEYS = {"value", "currency", "content_name", "status"};

    public CompleteRegistrationProperties() {}

    @Override
    public String[] getStandardKeys() {
        // Returns a copy, so the caller can't change the shared array.
        return STANDARD_KEYS.clone();
    }

    public CompleteRegistrationProperties setValue(double value) {
        put("value", value);
        return this;
    }

    public boolean isValueSet() {
        return isSet("value");
    }

    public double getValue() {
        // Call only after isValueSet, because unboxing an unset null value to double throws
        // NullPointerException.
        return (Double) get("value");
    }

    public CompleteRegistrationProperties setCurrency(String currency) {
        put("currency", currency);
        return this;
    }

    public boolean isCurrencySet() {
        return isSet("currency");
    }

    public String getCurrency() {
        return (String) get("currency");
    }

    public CompleteRegistrationProperties setContentName(String contentName) {
        put("content_name", contentName);
        return this;
    }

    public boolean isContentNameSet() {
        return isSet("content_name");
    }

    public String getContentName() {
        return (String) get("content_name");
    }

    public CompleteRegistrationProperties setStatus(String status) {
        put("status", status);
        return this;
    }

    public boolean isStatusSet() {
        return isSet("status");
    }

    public String getStatus() {
        // Null when no status was stored.
        return (String) get("status");
    }

    @Override
    public CompleteRegistrationProperties clone() {
        // Narrows the return type; the base clone copies the maps, so the two objects change
        // independently.
        return (CompleteRegistrationProperties) super.clone();
    }
}
