/*
 * Base model for one panel of an in-app message. The constructor copies text, button, URL and
 * service fields from the panel JSON, and createPanel picks the subclass for the message kind.
 * Subclasses add colors through parseColor and override the color getters and getImageUrls, where
 * the base getters return 0. Image variants come from imageUrl through insertSuffix. The load
 * state is the only mutable field, and its accessors are synchronized on the instance.
 */
package io.repro.android.message.model;

import io.repro.android.ErrorReporter;
import io.repro.android.Logger;
import io.repro.android.ReproUtils;
import io.repro.android.message.url.ServiceMessage;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Panel implements Serializable {

  /**
   * Captures the last dot segment when it runs to the end of the string with no further dot or
   * slash, e.g. ".png" in "img/a.png".
   */
  public static final Pattern FILE_EXTENSION_PATTERN = Pattern.compile("(\\.[^./]+$)");

  public enum LoadState {
    NOT_LOADED,
    LOADED_OK,
    LOADED_FAILED,
  }

  public final String header;
  public final String body;
  public final String imageUrl;
  public final String ctaPrimary;
  public final String ctaPrimaryUrl;
  public final String ctaPrimaryEvent;
  public final String ctaPrimaryButtonId;
  public final String ctaSecondary;
  public final String ctaSecondaryUrl;
  public final String ctaSecondaryEvent;
  public final String ctaSecondaryButtonId;
  public final String closeButtonId;
  public final String serviceName;

  /**
   * Starts as NOT_LOADED; the synchronized accessors make a state set on one thread visible to
   * others.
   */
  public LoadState loadState = LoadState.NOT_LOADED;
  public final boolean includeOriginalImage;

  /**
   * optString without a fallback returns "" for a missing key, so a missing string field is stored
   * as "" rather than null.
   */
  public Panel(JSONObject json, boolean shouldDownloadOriginalImage) {
    header = json.optString("header");
    body = json.optString("body");
    imageUrl = json.optString("image_url");
    ctaPrimary = json.optString("cta_primary");
    ctaPrimaryUrl = json.optString("cta_primary_url");
    ctaPrimaryEvent = json.optString("cta_primary_event");
    ctaPrimaryButtonId = json.optString("cta_primary_button_id", "");
    ctaSecondary = json.optString("cta_secondary");
    ctaSecondaryUrl = json.optString("cta_secondary_url");
    ctaSecondaryEvent = json.optString("cta_secondary_event");
    ctaSecondaryButtonId = json.optString("cta_secondary_button_id", "");
    closeButtonId = json.optString("close_button_id", "");
    serviceName = json.optString("service_name", "");
    includeOriginalImage = shouldDownloadOriginalImage;
  }

  /**
   * HTML messages get a ServiceMessage, the only panel type that also receives the message id; the
   * default branch throws IllegalArgumentException.
   */
  public static Panel createPanel(
      JSONObject json, InAppMessage.MessageKind kind, boolean shouldDownloadOriginalImage, String messageId) {
    switch (kind) {
      case BANNER:
        return new BannerPanel(json, shouldDownloadOriginalImage);
      case OVERLAY:
        return new OverlayPanel(json, shouldDownloadOriginalImage);
      case DIALOG:
        return new DialogPanel(json, shouldDownloadOriginalImage);
      case DIALOG_IMAGE_ONLY:
        return new DialogImageOnlyPanel(json, shouldDownloadOriginalImage);
      case CONTROL_GROUP:
        return new ControlGroupPanel(json, shouldDownloadOriginalImage);
      case HTML:
        return new ServiceMessage(json, shouldDownloadOriginalImage, messageId);
      default:
        throw new IllegalArgumentException(
            "message: kind value should be in banner, overlay, dialog, dialog_image_only");
    }
  }

  /**
   * Returns defaultColor whenever parsing fails. A missing key throws JSONException, which is
   * reported through ErrorReporter. A value that ReproUtils.parseColor rejects with
   * NumberFormatException is only logged verbosely. success stays false on both paths, so color is
   * returned only after parsing completed.
   */
  public static int parseColor(JSONObject jsonObj, String key, int defaultColor) {
    int color = 0;
    boolean success = false;
    try {
      String colorHexStr = jsonObj.getString(key);
      if (colorHexStr == null) {
        throw new JSONException("The color specifying string is null.");
      }
      color = ReproUtils.parseColor(colorHexStr);
      success = true;
    } catch (JSONException e) {
      ErrorReporter.logError(
          "Use default color for because color format of '"
              + key
              + "' key was something wrong."
              + e.getMessage());
    } catch (NumberFormatException e) {
      Logger.logVerbose(
          "Use default color for because color format of '"
              + key
              + "' key was something wrong. "
              + e.getMessage());
    }
    return success ? color : defaultColor;
  }

  public boolean isLoynService() {
    return "loyn".equals(serviceName);
  }

  /**
   * Goes through getImageUrl rather than the field, so a subclass override of getImageUrl is
   * honored.
   */
  public boolean hasImageUrl() {
    return this.getImageUrl() != null && this.getImageUrl().length() != 0;
  }

  /**
   * The base color getters return 0, which as an ARGB int is fully transparent black; a subclass
   * that parses a color overrides the matching getter.
   */
  public int getWindowBgColor() {
    return 0;
  }

  public int getBodyTextColor() {
    return 0;
  }

  public int getDialogBgColor() {
    return 0;
  }

  public int getHeaderTextColor() {
    return 0;
  }

  public int getCtaPrimaryTextColor() {
    return 0;
  }

  public int getCtaPrimaryBgColor() {
    return 0;
  }

  public int getCtaSecondaryTextColor() {
    return 0;
  }

  public int getCtaSecondaryBgColor() {
    return 0;
  }

  public String getHeader() {
    return header;
  }

  public String getBody() {
    return body;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * Subclasses override this to add the "-large" or "-original" variant.
   */
  public String[] getImageUrls() {
    return new String[] {getImageUrl()};
  }

  public String getLargeImageUrl() {
    return insertSuffix(getImageUrl(), "-large");
  }

  public String getOriginalImageUrl() {
    return insertSuffix(getImageUrl(), "-original");
  }

  public synchronized LoadState getLoadState() {
    return loadState;
  }

  public synchronized void setLoadState(LoadState loadState) {
    this.loadState = loadState;
  }

  public String getCtaPrimary() {
    return ctaPrimary;
  }

  public String getCtaPrimaryUrl() {
    return ctaPrimaryUrl;
  }

  public String getCtaPrimaryEvent() {
    return ctaPrimaryEvent;
  }

  public String getCtaPrimaryButtonId() {
    return ctaPrimaryButtonId;
  }

  public String getCtaSecondary() {
    return ctaSecondary;
  }

  public String getCtaSecondaryUrl() {
    return ctaSecondaryUrl;
  }

  public String getCtaSecondaryEvent() {
    return ctaSecondaryEvent;
  }

  public String getCtaSecondaryButtonId() {
    return ctaSecondaryButtonId;
  }

  public String getCloseButtonId() {
    return closeButtonId;
  }

  public String getServiceName() {
    return serviceName;
  }

  /**
   * @return true if the service name of this panel is "silver_egg_v2".
   */
  public boolean isSilverEggV2() {
    return "silver_egg_v2".equals(serviceName);
  }

  /**
   * Inserts the suffix before the final extension: ("img/a.png", "-large") gives
   * "img/a-large.png", with $1 in replaceFirst standing for the captured extension. With no match,
   * e.g. "img.d/a" where a slash follows the last dot, the path is returned unchanged.
   */
  public static String insertSuffix(String path, String suffix) {
    String ret = null;
    Matcher m = FILE_EXTENSION_PATTERN.matcher(path);
    if (m.find()) {
      ret = m.replaceFirst(suffix + "$1");
    } else {
      ret = path;
    }
    return ret;
  }
}
