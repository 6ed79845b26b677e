/*
 * Decides whether a message gets recommendation content and builds the URL for it.
 * isSilverEggEnabled requires an HTML message with panels that SilverEggIntegration accepts, and
 * buildRecommendationUrl asks SilverEggIntegration for the recommend URL using its current cookie
 * and product key. UrlBuilder is a plain mutable holder whose setters return the builder itself,
 * so calls can be chained.
 */
package io.repro.android.message.markup;

import io.repro.android.message.model.Message;

/**
 * Whether a message is built with Silver Egg recommendations, and the recommendation URL for it.
 */
public final class SilverEggSupport {
    private SilverEggSupport() {}

    public static boolean isSilverEggEnabled(Message message) {
        // The checks short-circuit in order, so isSilverEggPanel only sees messages that are HTML
        // and have panels.
        return message.getFormat() == Message.Format.HTML
                && !message.getInAppMessage().hasNoPanels()
                && SilverEggIntegration.isSilverEggPanel(message.getInAppMessage());
    }

    /**
     * The recommend URL for the message, with the cookie and product key set in
     * SilverEggIntegration; null when the message has no Silver Egg panel.
     */
    public static String buildRecommendationUrl(Message message, UrlBuilder urlBuilder) {
        // The cookie and product key are read on every call, so values set later in
        // SilverEggIntegration affect the next URL.
        SilverEggIntegration.Params params = SilverEggIntegration.Params.create()
                .withCookie(SilverEggIntegration.getCookie())
                .withProdId(SilverEggIntegration.getProdKey());
        return SilverEggIntegration.buildRecommendUrl(message.getInAppMessage(), params);
    }

    /**
     * The markup template and the placeholder in it that the recommendations replace.
     */
    public static final class UrlBuilder {
        public String silverEggUrl;
        public String recommendationUrl;

        public static UrlBuilder create() {
            return new UrlBuilder();
        }

        public UrlBuilder setSilverEggUrl(String silverEggUrl) {
            this.silverEggUrl = silverEggUrl;
            return this;
        }

        public UrlBuilder setRecommendationUrl(String recommendationUrl) {
            this.recommendationUrl = recommendationUrl;
            return this;
        }
    }
}
