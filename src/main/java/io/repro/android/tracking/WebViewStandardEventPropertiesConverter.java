/*
 * Checks a JSON value received from a web page and copies the keys it knows into one of the
 * standard event property objects. Each convertTo method first requires a JSONObject. For each key
 * it accepts, it calls optString, optDouble or optInt, which hand the type check to the public
 * getters. Last, it copies the extras object into a map. Keys a method does not read are ignored,
 * and an absent key leaves its setter uncalled. Any type mismatch aborts the whole conversion with
 * ConvertException, so a partly filled object is never returned.
 */
package io.repro.android.tracking;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns the JSON a web page sends (repro://trackXxx?data=...) into standard event properties.
 * Keys are camelCase (contentId, contentName, contentCategory, value, currency, numItems, status,
 * searchString, serviceName); an "extras" object becomes the extras.
 */
public final class WebViewStandardEventPropertiesConverter {

    /** The data is not an object, or a value has the wrong type. */
    public static class ConvertException extends Exception {
        public ConvertException(String message) {
            super(message);
        }
    }

    /**
     * Only static methods, so no instance is ever made.
     */
    private WebViewStandardEventPropertiesConverter() {}

    /**
     * Every converter and getter passes through this check: null, a JSONArray or a plain value all
     * fail here, and the value's text goes into the message, with null shown as "null".
     */
    private static JSONObject asObject(Object json) throws ConvertException {
        if (!(json instanceof JSONObject)) {
            throw new ConvertException("properties must be an object, was: " + json);
        }
        return (JSONObject) json;
    }

    /** The string under key; absent or not a string throws. */
    public static String getStringProperty(Object json, String key) throws ConvertException {
        // opt gives null for an absent key and JSONObject.NULL for an explicit JSON null. Neither
        // is a String, so both throw; for example {"currency": null} fails with "was: null".
        Object value = asObject(json).opt(key);
        if (!(value instanceof String)) {
            throw new ConvertException("\"" + key + "\" must be a string, was: " + value);
        }
        return (String) value;
    }

    /** The number under key; absent or not a number throws. */
    public static double getDoubleProperty(Object json, String key) throws ConvertException {
        Object value = asObject(json).opt(key);
        // Any Number subtype passes, so 3 and 3.5 are both accepted, while a numeric string such
        // as "3" is rejected.
        if (!(value instanceof Number)) {
            throw new ConvertException("\"" + key + "\" must be a number, was: " + value);
        }
        // Widening to double means long values above 2^53 lose precision.
        return ((Number) value).doubleValue();
    }

    private static String optString(JSONObject json, String key) throws ConvertException {
        // has() is true for a key mapped to JSON null, so an explicit null still reaches
        // getStringProperty and throws instead of yielding null.
        return json.has(key) ? getStringProperty(json, key) : null;
    }

    private static Double optDouble(JSONObject json, String key) throws ConvertException {
        // Same rule as optString: absent gives null, a present key must hold a number.
        return json.has(key) ? Double.valueOf(getDoubleProperty(json, key)) : null;
    }

    private static Integer optInt(JSONObject json, String key) throws ConvertException {
        // The int cast truncates toward zero: 2.9 gives 2 and -1.5 gives -1. Values beyond int
        // range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE, and NaN gives 0.
        return json.has(key) ? Integer.valueOf((int) getDoubleProperty(json, key)) : null;
    }

    /**
     * Returns null when the key is absent, so setExtras then receives null rather than an empty
     * map; a present value that is not an object throws.
     */
    private static Map<String, Object> extras(JSONObject json) throws ConvertException {
        if (!json.has("extras")) {
            return null;
        }
        JSONObject extras = asObject(json.opt("extras"));
        // HashMap keeps no order, so the extras' key order from the page is lost.
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = extras.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values are stored as org.json holds them: nested objects and arrays stay JSONObject
            // and JSONArray, and a JSON null stays JSONObject.NULL.
            map.put(key, extras.opt(key));
        }
        return map;
    }

    public static ViewContentProperties convertToViewContentProperties(Object json) throws ConvertException {
        JSONObject o = asObject(json);
        ViewContentProperties p = new ViewContentProperties();
        // Because of the has() guard, an absent key never calls the setter, so the property object
        // keeps its own default for that field.
        if (o.has("value")) p.setValue(optDouble(o, "value"));
        if (o.has("currency")) p.setCurrency(optString(o, "currency"));
        if (o.has("contentName")) p.setContentName(optString(o, "contentName"));
        if (o.has("contentCategory")) p.setContentCategory(optString(o, "contentCategory"));
        // Called unconditionally, so setExtras runs even when there are no extras, with null.
        p.setExtras(extras(o));
        return p;
    }

    public static SearchProperties convertToSearchProperties(Object json) throws ConvertException {
        JSONObject o = asObject(json);
        SearchProperties p = new SearchProperties();
        if (o.has("value")) p.setValue(optDouble(o, "value"));
        if (o.has("currency")) p.setCurrency(optString(o, "currency"));
        if (o.has("contentCategory")) p.setContentCategory(optString(o, "contentCategory"));
        if (o.has("contentId")) p.setContentId(optString(o, "contentId"));
        if (o.has("searchString")) p.setSearchString(optString(o, "searchString"));
        p.setExtras(extras(o));
        return p;
    }

    public static AddToCartProperties convertToAddToCartProperties(Object json) throws ConvertException {
        JSONObject o = asObject(json);
        AddToCartProperties p = new AddToCartProperties();
        if (o.has("value")) p.setValue(optDouble(o, "value"));
        if (o.has("currency")) p.setCurrency(optString(o, "currency"));
        if (o.has("contentName")) p.setContentName(optString(o, "contentName"));
        if (o.has("contentCategory")) p.setContentCategory(optString(o, "contentCategory"));
        p.setExtras(extras(o));
        return p;
    }

    public static AddToWishlistProperties convertToAddToWishlistProperties(Object json) throws ConvertException {
        JSONObject o = asObject(json);
        AddToWishlistProperties p = new AddToWishlistProperties();
        if (o.has("value")) p.setValue(optDouble(o, "value"));
        if (o.has("currency")) p.setCurrency(optString(o, "currency"));
        if (o.has("contentName")) p.setContentName(optString(o, "contentName"));
        if (o.has("contentCategory")) p.setContentCategory(optString(o, "contentCategory"));
        if (o.has("contentId")) p.setContentId(optString(o, "contentId"));
        p.setExtras(extras(o));
        return p;
    }

    public static InitiateCheckoutProperties convertToInitiateCheckoutProperties(Object json) throws ConvertException {
        JSONObject o = asObject(json);
        InitiateCheckoutProperties p = new InitiateCheckoutProperties();
        if (o.has("value")) p.setValue(optDouble(o, "value"));
        if (o.has("currency")) p.setCurrency(optString(o, "currency"));
        if (o.has("contentName")) p.setContentName(optString(o, "contentName"));
        if (o.has("contentCategory")) p.setContentCategory(optString(o, "contentCategory"));
        if (o.has("contentId")) p.setContentId(optString(o, "contentId"));
        // numItems is truncated by optInt, so 2.5 items becomes 2.
        if (o.has("numItems")) p.setNumItems(optInt(o, "numItems"));
        p.setExtras(extras(o));
        return p;
    }

    public static AddPaymentInfoProperties convertToAddPaymentInfoProperties(Object json) throws ConvertException {
        JSONObject o = asObject(json);
        AddPaymentInfoProperties p = new AddPaymentInfoProperties();
        if (o.has("value")) p.setValue(optDouble(o, "value"));
        if (o.has("currency")) p.setCurrency(optString(o, "currency"));
        if (o.has("contentCategory")) p.setContentCategory(optString(o, "contentCategory"));
        if (o.has("contentId")) p.setContentId(optString(o, "contentId"));
        p.setExtras(extras(o));
        return p;
    }

    public static PurchaseProperties convertToPurchaseProperties(Object json) throws ConvertException {
        JSONObject o = asObject(json);
        PurchaseProperties p = new PurchaseProperties();
        // Only contentName, contentCategory, numItems and extras are read here; value and currency
        // keys in the data are ignored.
        if (o.has("contentName")) p.setContentName(optString(o, "contentName"));
        if (o.has("contentCategory")) p.setContentCategory(optString(o, "contentCategory"));
        if (o.has("numItems")) p.setNumItems(optInt(o, "numItems"));
        p.setExtras(extras(o));
        return p;
    }

    public static ShareProperties convertToShareProperties(Object json) throws ConvertException {
        JSONObject o = asObject(json);
        ShareProperties p = new ShareProperties();
        if (o.has("contentCategory")) p.setContentCategory(optString(o, "contentCategory"));
        if (o.has("contentName")) p.setContentName(optString(o, "contentName"));
        if (o.has("contentId")) p.setContentId(optString(o, "contentId"));
        // serviceName must be a string like the other text keys.
        if (o.has("serviceName")) p.setServiceName(optString(o, "serviceName"));
        p.setExtras(extras(o));
        return p;
    }

    public static LeadProperties convertToLeadProperties(Object json) throws ConvertException {
        JSONObject o = asObject(json);
        LeadProperties p = new LeadProperties();
        if (o.has("value")) p.setValue(optDouble(o, "value"));
        if (o.has("currency")) p.setCurrency(optString(o, "currency"));
        if (o.has("contentName")) p.setContentName(optString(o, "contentName"));
        if (o.has("contentCategory")) p.setContentCategory(optString(o, "contentCategory"));
        p.setExtras(extras(o));
        return p;
    }

    public static CompleteRegistrationProperties convertToCompleteRegistrationProperties(Object json) throws ConvertException {
        JSONObject o = asObject(json);
        CompleteRegistrationProperties p = new CompleteRegistrationProperties();
        if (o.has("value")) p.setValue(optDouble(o, "value"));
        if (o.has("currency")) p.setCurrency(optString(o, "currency"));
        if (o.has("contentName")) p.setContentName(optString(o, "contentName"));
        // status is read as a string, with no check of its content.
        if (o.has("status")) p.setStatus(optString(o, "status"));
        p.setExtras(extras(o));
        return p;
    }
}
