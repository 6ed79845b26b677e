/*
 * Image-only dialog panel: it parses one window background color (default black at alpha 179 of
 * 255). It always asks for two images, the "-original" variant and then the plain URL, whatever
 * includeOriginalImage says.
 */
package io.repro.android.message.model;

import android.graphics.Color;

import org.json.JSONObject;

public class DialogImageOnlyPanel extends Panel {

    public static final int DEFAULT_WINDOW_BG_COLOR = Color.argb(179, 0, 0, 0);

    public final int windowBgColor;

    public DialogImageOnlyPanel(JSONObject json, boolean shouldDownloadOriginalImage) {
        super(json, shouldDownloadOriginalImage);

        windowBgColor = parseColor(json, "window_bg_color", DEFAULT_WINDOW_BG_COLOR);
    }

    @Override
    public int getWindowBgColor() {
        return windowBgColor;
    }

    @Override
    public String[] getImageUrls() {
        return new String[] {getOriginalImageUrl(), getImageUrl()};
    }
}
