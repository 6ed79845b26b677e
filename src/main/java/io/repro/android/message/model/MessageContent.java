/*
 * A Panel subtype that passes construction straight to Panel; its only addition is
 * isSilverEggService, which reports the inherited isSilverEggV2 check.
 */
package io.repro.android.message.model;

import org.json.JSONObject;

/**
 * The panel of an HTML message: its content comes from the message API rather than from the
 * panel's own fields.
 */
public class MessageContent extends Panel {

    public MessageContent(JSONObject json, boolean shouldDownloadOriginalImage) {
        super(json, shouldDownloadOriginalImage);
    }

    /** True when the panel's content is built with Silver Egg recommendations. */
    public boolean isSilverEggService() {
        return isSilverEggV2();
    }
}
