/*
 * Collects the optional properties of one search event in the base class's map; each setter stores
 * under its event key and returns this for chaining, and the isXSet methods report whether a
 * non-null value is present.
 */
package io.repro.android.tracking;

/**
 * Optional properties of the standard search event. Only the properties set are sent.
 */
public class SearchProperties extends StandardEventProperties {

    /**
     * Includes "search_string" and the four keys the other setters write; one array is shared by
     * all instances.
     */
    private static final String[] STANDARD_KEYS = {"value", "currency", "content_category", "content_id", "search_string"};

    public SearchProperties() {}

    @Override
    public String[] getStandardKeys() {
        // Returns a copy, so callers can't change the shared array.
        return STANDARD_KEYS.clone();
    }

    public SearchProperties setValue(double value) {
        put("value", value);
        return this;
    }

    public boolean isValueSet() {
        return isSet("value");
    }

    public double getValue() {
        // Precondition: isValueSet is true, because unboxing an unset null value to double throws
        // NullPointerException.
        return (Double) get("value");
    }

    public SearchProperties setCurrency(String currency) {
        put("currency", currency);
        return this;
    }

    public boolean isCurrencySet() {
        return isSet("currency");
    }

    public String getCurrency() {
        return (String) get("currency");
    }

    public SearchProperties setContentCategory(String contentCategory) {
        put("content_category", contentCategory);
        return this;
    }

    public boolean isContentCategorySet() {
        return isSet("content_category");
    }

    public String getContentCategory() {
        return (String) get("content_category");
    }

    public SearchProperties setContentId(String contentId) {
        put("content_id", contentId);
        return this;
    }

    public boolean isContentIdSet() {
        return isSet("content_id");
    }

    public String getContentId() {
        return (String) get("content_id");
    }

    public SearchProperties setSearchString(String searchString) {
        put("search_string", searchString);
        return this;
    }

    public boolean isSearchStringSet() {
        return isSet("search_string");
    }

    public String getSearchString() {
        // Null when no search string was stored.
        return (String) get("search_string");
    }

    @Override
    public SearchProperties clone() {
        // Narrows the return type; the base clone copies the maps, so editing the copy leaves this
        // object unchanged.
        return (SearchProperties) super.clone();
    }
}
