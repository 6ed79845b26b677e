/*
 * Banner panel that adds a window background color and a body text color to the base Panel. Each
 * is parsed from JSON, with a fallback when the key is missing or malformed.
 */
package io.repro.android.message.model;

import android.graphics.Color;

import org.json.JSONObject;

public class BannerPanel extends Panel {

    /**
     * Alpha 242 of 255, so this dark gray default is nearly opaque.
     */
    public static final int DEFAULT_BG_COLOR = Color.argb(242, 28, 28, 28);

    public final int windowBgColor;
    public final int bodyTextColor;

    public BannerPanel(JSONObject json, boolean shouldDownloadOriginalImage) {
        super(json, shouldDownloadOriginalImage);

        windowBgColor = parseColor(json, "window_bg_color", DEFAULT_BG_COLOR);
        bodyTextColor = parseColor(json, "body_text_color", Color.WHITE);
    }

    @Override
    public int getWindowBgColor() {
        return windowBgColor;
    }

    @Override
    public int getBodyTextColor() {
        return bodyTextColor;
    }

}
