/*
 * Dialog panel that reads eight colors from its JSON and chooses which image URLs to fetch. Each
 * color falls back to a fixed default when its key is missing or not a parsable color. The
 * defaults give dark gray text and buttons with white button labels on a white dialog, over a
 * black window background at alpha 179 of 255.
 */
package io.repro.android.message.model;

import android.graphics.Color;

import org.json.JSONObject;

public class DialogPanel extends Panel {

    public static final int DEFAULT_WINDOW_BG_COLOR = Color.argb(179, 0, 0, 0);
    public static final int DEFAULT_HEADER_TEXT_COLOR = Color.argb(0xFF, 0x30, 0x30, 0x30);
    public static final int DEFAULT_BODY_TEXT_COLOR = Color.argb(0xFF, 0x30, 0x30, 0x30);
    public static final int DEFAULT_CTA_COLOR = Color.argb(0xFF, 0x30, 0x30, 0x30);

    public final int windowBgColor;
    public final int dialogBgColor;
    public final int headerTextColor;
    public final int bodyTextColor;
    public final int ctaPrimaryTextColor;
    public final int ctaPrimaryBgColor;
    public final int ctaSecondaryTextColor;
    public final int ctaSecondaryBgColor;

    /**
     * parseColor runs once per key here, so every color is fixed when the panel is built.
     */
    public DialogPanel(JSONObject json, boolean shouldDownloadOriginalImage) {
        super(json, shouldDownloadOriginalImage);

        windowBgColor =
                parseColor(json, "window_bg_color", DEFAULT_WINDOW_BG_COLOR);
        dialogBgColor = parseColor(json, "dialog_bg_color", Color.WHITE);
        headerTextColor = parseColor(json, "header_text_color", DEFAULT_HEADER_TEXT_COLOR);
        bodyTextColor = parseColor(json, "body_text_color", DEFAULT_BODY_TEXT_COLOR);
        ctaPrimaryTextColor = parseColor(json, "cta_primary_text_color", Color.WHITE);
        ctaPrimaryBgColor = parseColor(json, "cta_primary_bg_color", DEFAULT_CTA_COLOR);
        ctaSecondaryTextColor = parseColor(json, "cta_secondary_text_color", Color.WHITE);
        ctaSecondaryBgColor = parseColor(json, "cta_secondary_bg_color", DEFAULT_CTA_COLOR);
    }

    @Override public int getWindowBgColor() {
        return windowBgColor;
    }

    @Override public int getBodyTextColor() {
        return bodyTextColor;
    }

    /**
     * An empty image URL gives an empty array, so nothing is fetched. Otherwise
     * includeOriginalImage decides between two URLs and one: "a.png" gives {"a-large.png",
     * "a.png"}, or just {"a.png"}.
     */
    @Override public String[] getImageUrls() {
        if (getImageUrl().isEmpty()) {
            return new String[]{};
        }

        return includeOriginalImage
                ? new String[] {getLargeImageUrl(), getImageUrl()}
                : new String[] {getImageUrl()};
    }

    @Override public int getDialogBgColor() {
        return dialogBgColor;
    }

    @Override public int getHeaderTextColor() {
        return headerTextColor;
    }

    @Override public int getCtaPrimaryTextColor() {
        return ctaPrimaryTextColor;
    }

    @Override public int getCtaPrimaryBgColor() {
        return ctaPrimaryBgColor;
    }

    @Override public int getCtaSecondaryTextColor() {
        return ctaSecondaryTextColor;
    }

    @Override public int getCtaSecondaryBgColor() {
        return ctaSecondaryBgColor;
    }
}
