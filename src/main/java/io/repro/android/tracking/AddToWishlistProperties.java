/*
 * Collects the optional properties of one add to wishlist event in the base class's map; each
 * setter stores under its event key and returns this for chaining, and the isXSet methods report
 * whether a non-null value was stored.
 */
package io.repro.android.tracking;

/**
 * Optional properties of the standard add to wishlist event. Only the properties set are sent.
 */
public class AddToWishlistProperties extends StandardEventProperties {

    /**
     * Lists the five keys the setters below write, in no required order; one array is shared by
     * all instances.
     */
    private static final String[] STANDARD_KEYS = {"value", "currency", "content_name", "content_category", "content_id"};

    public AddToWishlistProperties() {}

    @Override
    public String[] getStandardKeys() {
        // Returns a copy, so callers can't alter the shared array.
        return STANDARD_KEYS.clone();
    }

    public AddToWishlistProperties setValue(double value) {
        put("value", value);
        return this;
    }

    public boolean isValueSet() {
        return isSet("value");
    }

    public double getValue() {
        // Precondition: isValueSet is true, because an unset value is null and unboxing it throws
        // NullPointerException.
        return (Double) get("value");
    }

    public AddToWishlistProperties setCurrency(String currency) {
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

    public AddToWishlistProperties setContentName(String contentName) {
        put("content_name", contentName);
        return this;
    }

    public boolean isContentNameSet() {
        return isSet("content_name");
    }

    public String getContentName() {
        return (String) get("content_name");
    }

    public AddToWishlistProperties setContentCategory(String contentCategory) {
        put("content_category", contentCategory);
        return this;
    }

    public boolean isContentCategorySet() {
        return isSet("content_category");
    }

    public String getContentCategory() {
        return (String) get("content_category");
    }

    public AddToWishlistProperties setContentId(String contentId) {
        put("content_id", contentId);
        return this;
    }

    public boolean isContentIdSet() {
        return isSet("content_id");
    }

    public String getContentId() {
        // Null when no content id was stored.
        return (String) get("content_id");
    }

    @Override
    public AddToWishlistProperties clone() {
        // Narrows the return type; the copy has its own maps, so editing one doesn't change the
        // other.
        return (AddToWishlistProperties) super.clone();
    }
}
