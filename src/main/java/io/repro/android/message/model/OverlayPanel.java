/*
 * Full-screen overlay panel with seven colors read from JSON, each falling back to a default when
 * the key is absent or malformed. The defaults are white header and button labels and light gray
 * body text, with dark gray buttons, over black at alpha 224 of 255. Image URLs follow
 * includeOriginalImage as in DialogPanel.
 */
package io.repro.android.message.model;

import android.graphics.Color;

import org.json.JSONObject;

public class OverlayPanel extends Panel {

  public static final int DEFAULT_BG_COLOR = Color.argb(224, 0, 0, 0);
  public static final int DEFAULT_BODY_TEXT_COLOR = Color.argb(255, 224, 224, 224);
  public static final int DEFAULT_CTA_BG_COLOR = Color.argb(0xFF, 0x30, 0x30, 0x30);

  public final int windowBgColor;
  public final int headerTextColor;
  public final int bodyTextColor;
  public final int ctaPrimaryTextColor;
  public final int ctaPrimaryBgColor;
  public final int ctaSecondaryTextColor;
  public final int ctaSecondaryBgColor;

  public OverlayPanel(JSONObject json, boolean shouldDownloadOriginalImage) {
    super(json, shouldDownloadOriginalImage);

    windowBgColor = parseColor(json, "window_bg_color", DEFAULT_BG_COLOR);
    headerTextColor = parseColor(json, "header_text_color", Color.WHITE);
    bodyTextColor = parseColor(json, "body_text_color", DEFAULT_BODY_TEXT_COLOR);
    ctaPrimaryTextColor = parseColor(json, "cta_primary_text_color", Color.WHITE);
    ctaPrimaryBgColor = parseColor(json, "cta_primary_bg_color", DEFAULT_CTA_BG_COLOR);
    ctaSecondaryTextColor = parseColor(json, "cta_secondary_text_color", Color.WHITE);
    ctaSecondaryBgColor = parseColor(json, "cta_secondary_bg_color", DEFAULT_CTA_BG_COLOR);
  }

  @Override
  public int getWindowBgColor() {
    return windowBgColor;
  }

  @Override
  public int getBodyTextColor() {
    return bodyTextColor;
  }

  /**
   * Unlike DialogPanel, there is no empty-URL check, so an empty image URL gives an array of empty
   * strings, because insertSuffix returns "" unchanged.
   */
  @Override
  public String[] getImageUrls() {
    return includeOriginalImage
        ? new String[] {getLargeImageUrl(), getImageUrl()}
        : new String[] {getImageUrl()};
  }

  @Override
  public int getHeaderTextColor() {
    return headerTextColor;
  }

  @Override
  public int getCtaPrimaryTextColor() {
    return ctaPrimaryTextColor;
  }

  @Override
  public int getCtaPrimaryBgColor() {
    return ctaPrimaryBgColor;
  }

  @Override
  public int getCtaSecondaryTextColor() {
    return ctaSecondaryTextColor;
  }

  @Override
  public int getCtaSecondaryBgColor() {
    return ctaSecondaryBgColor;
  }
}
