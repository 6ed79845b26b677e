/*
 * Collects the optional properties of one add payment info event in the base class's map; each
 * setter stores under its event key and returns this, so calls can be chained.
 */
package io.repro.android.tracking;

/**
 * Optional properties of the standard add payment info event. Only the properties set are sent.
 */
public class AddPaymentInfoProperties extends StandardEventProperties {

    /**
     * Matches the keys the setters below write; one array is shared by all instances.
     */
    private static final String[] STANDARD_KEYS = {"value", "currency", "content_category", "content_id"};

    public AddPaymentInfoProperties() {}

    @Override
    public String[] getStandardKeys() {
        // Returns a copy, so a caller that edits the returned array can't change the shared one.
        return STANDARD_KEYS.clone();
    }

    public AddPaymentInfoProperties setValue(double value) {
        put("value", value);
        return this;
    }

    public boolean isValueSet() {
        return isSet("value");
    }

    public double getValue() {
        // Call only after isValueSet, because an unset value is null and unboxing it to double
        // throws NullPointerException.
        return (Double) get("value");
    }

    public AddPaymentInfoProperties setCurrency(String currency) {
        put("currency", currency);
        return this;
    }

    public boolean isCurrencySet() {
        return isSet("currency");
    }

    public String getCurrency() {
        // Null when the currency was never set or was set to null.
        return (String) get("currency");
    }

    public AddPaymentInfoProperties setContentCategory(String contentCategory) {
        put("content_category", contentCategory);
        return this;
    }

    public boolean isContentCategorySet() {
        return isSet("content_category");
    }

    public String getContentCategory() {
        return (String) get("content_category");
    }

    public AddPaymentInfoProperties setContentId(String contentId) {
        put("content_id", contentId);
        return this;
    }

    public boolean isContentIdSet() {
        return isSet("content_id");
    }

    public String getContentId() {
        return (String) get("content_id");
    }

    @Override
    public AddPaymentInfoProperties clone() {
        // Narrows the return type; the base clone copies the maps, so changing the copy leaves
        // this object as it was.
        return (AddPaymentInfoProperties) super.clone();
    }
}
