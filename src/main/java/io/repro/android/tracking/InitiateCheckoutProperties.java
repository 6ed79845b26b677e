/*
 * Collects the optional properties of one initiate checkout event in the base class's map; each
 * setter stores under its event key and returns this for chaining.
 */
package io.repro.android.tracking;

/**
 * Optional properties of the standard initiate checkout event. Only the properties set are sent.
 */
public class InitiateCheckoutProperties extends StandardEventProperties {

    /**
     * Six keys, including the integer "num_items"; one array is shared by all instances.
     */
    private static final String[] STANDARD_KEYS = {"value", "currency", "content_name", "content_category", "content_id", "num_items"};

    public InitiateCheckoutProperties() {}

    @Override
    public String[] getStandardKeys() {
        // Returns a copy, so the shared array can't be changed through it.
        return STANDARD_KEYS.clone();
    }

    public InitiateCheckoutProperties setValue(double value) {
        put("value", value);
        return this;
    }

    public boolean isValueSet() {
        return isSet("value");
    }

    public double getValue() {
        // Valid only after isValueSet, because unboxing an unset null value throws
        // NullPointerException.
        return (Double) get("value");
    }

    public InitiateCheckoutProperties setCurrency(String currency) {
        put("currency", currency);
        return this;
    }

    public boolean isCurrencySet() {
        return isSet("currency");
    }

    public String getCurrency() {
        // Null when no currency was stored.
        return (String) get("currency");
    }

    public InitiateCheckoutProperties setContentName(String contentName) {
        put("content_name", contentName);
        return this;
    }

    public boolean isContentNameSet() {
        return isSet("content_name");
    }

    public String getContentName() {
        return (String) get("content_name");
    }

    public InitiateCheckoutProperties setContentCategory(String contentCategory) {
        put("content_category", contentCategory);
        return this;
    }

    public boolean isContentCategorySet() {
        return isSet("content_category");
    }

    public String getContentCategory() {
        return (String) get("content_category");
    }

    public InitiateCheckoutProperties setContentId(String contentId) {
        put("content_id", contentId);
        return this;
    }

    public boolean isContentIdSet() {
        return isSet("content_id");
    }

    public String getContentId() {
        return (String) get("content_id");
    }

    public InitiateCheckoutProperties setNumItems(int numItems) {
        // The int is boxed to Integer, which is what getNumItems casts back to.
        put("num_items", numItems);
        return this;
    }

    public boolean isNumItemsSet() {
        return isSet("num_items");
    }

    public int getNumItems() {
        // The cast holds because setNumItems is the only writer of this key; an unset count is
        // null and unboxing it throws NullPointerException.
        return (Integer) get("num_items");
    }

    @Override
    public InitiateCheckoutProperties clone() {
        // Narrows the return type; the copy gets its own maps, so later setters on either object
        // don't touch the other.
        return (InitiateCheckoutProperties) super.clone();
    }
}
