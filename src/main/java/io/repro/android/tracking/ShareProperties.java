/*
 * Collects the optional properties of one share event in the base class's map; all of them are
 * strings, and each setter stores under its event key and returns this for chaining.
 */
package io.repro.android.tracking;

/**
 * Optional properties of the standard share event. Only the properties set are sent.
 */
public class ShareProperties extends StandardEventProperties {

    /**
     * No number keys here, so no getter can fail on unboxing; one array is shared by all
     * instances.
     */
    private static final String[] STANDARD_KEYS = {"content_category", "content_name", "content_id", "service_name"};

    public ShareProperties() {}

    @Override
    public String[] getStandardKeys() {
        // Returns a copy, so the shared array can't be altered through it.
        return STANDARD_KEYS.clone();
    }

    public ShareProperties setContentCategory(String contentCategory) {
        // Storing null leaves the key present, but isContentCategorySet still reports it as unset.
        put("content_category", contentCategory);
        return this;
    }

    public boolean isContentCategorySet() {
        return isSet("content_category");
    }

    public String getContentCategory() {
        return (String) get("content_category");
    }

    public ShareProperties setContentName(String contentName) {
        put("content_name", contentName);
        return this;
    }

    public boolean isContentNameSet() {
        return isSet("content_name");
    }

    public String getContentName() {
        return (String) get("content_name");
    }

    public ShareProperties setContentId(String contentId) {
        put("content_id", contentId);
        return this;
    }

    public boolean isContentIdSet() {
        return isSet("content_id");
    }

    public String getContentId() {
        return (String) get("content_id");
    }

    public ShareProperties setServiceName(String serviceName) {
        put("service_name", serviceName);
        return this;
    }

    public boolean isServiceNameSet() {
        return isSet("service_name");
    }

    public String getServiceName() {
        // Null when no service name was stored.
        return (String) get("service_name");
    }

    @Override
    public ShareProperties clone() {
        // Narrows the return type; the copy gets its own maps, so the two objects change
        // independently.
        return (ShareProperties) super.clone();
    }
}
