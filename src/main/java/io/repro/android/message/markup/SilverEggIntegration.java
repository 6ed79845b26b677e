/*
 * Holds one shared set of Silver Egg settings in static fields and uses them to check an in-app
 * message and build a recommendation request URL for its first panel. The static setters store the
 * settings. validateParams checks them together with the first panel's spec id and item count.
 * buildRecommendUrl then builds an https URL from the same fields, plus a Params holder that
 * carries the cookie and product key. getProdId looks up the product id in the properties of the
 * event that triggered the message.
 */
package io.repro.android.message.markup;

import android.net.Uri;

import io.repro.android.ErrorReporter;
import io.repro.android.Logger;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.message.url.ServiceMessage;

import java.util.Map;

import org.json.JSONObject;

public class SilverEggIntegration {
    /**
     * validateParams reads this and buildRecommendUrl uses it as the URL authority; a null or
     * empty value fails validation.
     */
    public static String domain;
    public static String merchantId;
    public static String cookie;
    public static String prodKey;

    /**
     * The checks run in order and stop at the first failure, logging which parameter is missing.
     * The cookie checked is the argument, not the static field. The message must have at least one
     * panel, because get(0) is read first.
     */
    public static boolean validateParams(InAppMessage message, String cookie) {
        if (!(message.getPanels().get(0) instanceof ServiceMessage)) {
            ErrorReporter.logError("This panel is not an HtmlMessagePanel.");
            return false;
        }
        ServiceMessage panel = (ServiceMessage) message.getPanels().get(0);

        if (!isPresent(domain)) {
            Logger.logWarning("The parameter 'domain' for Silver Egg is not set or is an invalid value.");
            return false;
        }

        if (!isPresent(merchantId)) {
            Logger.logWarning("The parameter 'merchant_id' for Silver Egg is not set or is an invalid value.");
            return false;
        }

        if (!isPresent(cookie)) {
            Logger.logWarning("The parameter 'cookie' for Silver Egg is not set or is an invalid value.");
            return false;
        }

        if (!isPresent(panel.getSpecId())) {
            Logger.logWarning("The parameter 'spec_id' for Silver Egg is not set or is an invalid value.");
            return false;
        }

        if (!isPresent(panel.getItemNum())) {
            Logger.logWarning("The parameter 'item_num' for Silver Egg is not set or is an invalid value.");
            return false;
        }

        // item_num must parse as a positive int: "5" passes, "0" and "-3" fail the range check,
        // and "five" fails parsing.
        int i;
        try {
            i = Integer.parseInt(panel.getItemNum());
        } catch (NumberFormatException e) {
            Logger.logWarning("The parameter 'item_num' for Silver Egg is not a number.");
            return false;
        }
        if (i <= 0) {
            Logger.logWarning("The parameter 'item_num' for Silver Egg is not a valid number.");
            return false;
        }

        return true;
    }

    /**
     * Both keys must map to non-empty strings; optString with a null fallback gives null for a
     * missing key, so either key missing makes this false.
     */
    public static boolean hasValidSilverEggKeys(JSONObject silverEggMetaData) {
        String prodKey = silverEggMetaData.optString("silverEggProd", null);
        String crefKey = silverEggMetaData.optString("silverEggCref", null);
        return isPresent(prodKey) && isPresent(crefKey);
    }

    /**
     * Shared null-or-empty test used by the checks in this class.
     */
    public static boolean isPresent(String s) {
        return s != null && !s.isEmpty();
    }

    public static void setDomain(String domain) {
        SilverEggIntegration.domain = domain;
    }

    public static void setMerchantId(String merchantId) {
        SilverEggIntegration.merchantId = merchantId;
    }

    /**
     * A null argument is logged and ignored, so the previous cookie stays in place. An empty
     * string is stored, but getCookie then reports it as null.
     */
    public static void setCookie(String cookie) {
        if (cookie == null) {
            Logger.logWarning("SilverEggIntegration: Cookie cannot be set to null.");
            return;
        }

        SilverEggIntegration.cookie = cookie;
    }

    public static String getCookie() {
        if (cookie == null || cookie.isEmpty()) {
            return null;
        }

        return cookie;
    }

    /**
     * Only the first panel's service name decides; an empty panel list throws from get(0).
     */
    public static boolean isSilverEggPanel(InAppMessage message) {
        return message.getPanels().get(0).isSilverEggV2();
    }

    /**
     * Looser than hasValidSilverEggKeys: true when either key exists, whatever its value. For
     * example, {"silverEggProd": ""} passes here but fails there.
     */
    public static boolean hasSilverEggKeys(JSONObject silverEggMetaData) {
        return silverEggMetaData.has("silverEggCref") || silverEggMetaData.has("silverEggProd");
    }

    /**
     * Returns null, after logging, when the first panel is not a ServiceMessage. This method does
     * no presence checks of its own: domain and merchantId are used as they stand, and
     * validateParams is where they are checked.
     */
    public static String buildRecommendUrl(InAppMessage m, Params params) {
        if (!(m.getPanels().get(0) instanceof ServiceMessage)) {
            ErrorReporter.logError("The given panel is not the type of HtmlMessagePanel.");
            return null;
        }

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority(domain);
        // Query parameters are added in the order merch, cookie, spec, item_num, then prod, which
        // is added only when getProdId finds a usable value; Uri.Builder percent-encodes each
        // value.
        builder.path("/pycre5/json/recommend");
        builder.appendQueryParameter("merch", merchantId);
        builder.appendQueryParameter("cookie", params.getCookie());
        ServiceMessage panel = (ServiceMessage) m.getPanels().get(0);
        builder.appendQueryParameter("spec", panel.getSpecId());
        builder.appendQueryParameter("item_num", String.valueOf(panel.getItemNum()));
        // The product key comes from Params, not from the static prodKey field.
        String prodId = getProdId(m, params.getProdId());
        if (prodId != null) {
            builder.appendQueryParameter("prod", prodId);
        }

        return builder.build().toString();
    }

    /**
     * Each null result is logged for its own reason: no trigger event or no properties (debug),
     * key absent (debug), or value not a non-empty String (warning). For example, properties
     * {"sku": "A12"} with key "sku" give "A12", while {"sku": 12} give null because the Integer is
     * not a String.
     */
    public static String getProdId(InAppMessage inAppMessage, String prodKey) {
        Map<String, Object> eventProps =
                (inAppMessage.getTriggerResult() != null)
                        ? inAppMessage.getTriggerResult().getProperties()
                        : null;
        if (eventProps == null) {
            Logger.logDebug("The prod_id could not be found because the event property is null.");
            return null;
        }
        if (!eventProps.containsKey(prodKey)) {
            Logger.logDebug(
                    "The prod_id could not be found because it is not included in the event properties.");
            return null;
        }
        Object propProdId = eventProps.get(prodKey);
        String prodId = (propProdId instanceof String) ? (String) propProdId : null;
        if (prodId == null || prodId.isEmpty()) {
            Logger.logWarning("The prod_id in the event property is an invalid value.");
            return null;
        }
        return prodId;
    }

    /**
     * Chainable holder: create(), then withCookie and withProdId, each returning the same
     * instance, e.g. Params.create().withCookie(c).withProdId(k); fields not set stay null.
     */
    public static class Params {
        public String cookie;
        public String prodId;

        public static Params create() {
            return new Params();
        }

        public Params withCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Params withProdId(String prodId) {
            this.prodId = prodId;
            return this;
        }

        public String getCookie() {
            return cookie;
        }

        public String getProdId() {
            return prodId;
        }
    }

    /**
     * Get prodKey value
     * @return prodKey value or null if not set
     */
    public static String getProdKey() {
        return prodKey;
    }

    /**
     * Set prodKey value; null is ignored.
     * @param prodKey String of prodKey
     */
    public static void setProdKey(String prodKey) {
        // Same rule as setCookie: null is logged and ignored, so a stored key can be replaced but
        // not cleared.
        if (prodKey == null) {
            Logger.logWarning("SilverEggIntegration: ProdKey cannot be set to null.");
            return;
        }

        SilverEggIntegration.prodKey = prodKey;
    }
}
