/*
 * Collects the optional properties of one purchase event in the base class's map; each setter
 * stores under its event key and returns this for chaining.
 */
package io.repro.android.tracking;

/**
 * Optional properties of the standard purchase (content_id, value and currency are passed apart) event. Only the properties set are sent.
 */
public class PurchaseProperties extends StandardEventProperties {

    /**
     * Holds no value, currency or content_id, as those are given separately; one array is shared
     * by all instances.
     */
    private static final String[] STANDARD_KEYS = {"content_name", "content_category", "num_items"};

    public PurchaseProperties() {}

    @Override
    public String[] getStandardKeys() {
        // Returns a copy, so the shared array can't be changed.
        return STANDARD_KEYS.clone();
    }

    public PurchaseProperties setContentName(String contentName) {
        put("content_name", contentName);
        return this;
    }

    public boolean isContentNameSet() {
        return isSet("content_name");
    }

    public String getContentName() {
        return (String) get("content_name");
    }

    public PurchaseProperties setContentCategory(String contentCategory) {
        put("content_category", contentCategory);
        return this;
    }

    public boolean isContentCategorySet() {
        return isSet("content_category");
    }

    public String getContentCategory() {
        return (String) get("content_category");
    }

    public PurchaseProperties setNumItems(int numItems) {
        // The int is boxed to Integer, which is what getNumItems casts back to.
        put("num_items", numItems);
        return this;
    }

    public boolean isNumItemsSet() {
        return isSet("num_items");
    }

    public int getNumItems() {
        // Valid only when isNumItemsSet is true, because unboxing an unset null value throws
        // NullPointerException.
        return (Integer) get("num_items");
    }

    @Override
    public PurchaseProperties clone() {
        // Narrows the return type; the copy has its own maps.
        return (PurchaseProperties) super.clone();
    }
}
