/*
 * Finds a string in a two-level map: the outer key is a URL, the inner key a parameter name,
 * optionally prefixed by a variant key. The Uri argument takes priority over the url string.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Looks up values in a map keyed by URL.
 */
public final class UrlParamLookup {
  public final Map<String, Map<String, String>> valuesByUrl;

  public UrlParamLookup(Map<String, Map<String, String>> valuesByUrl) {
    this.valuesByUrl = valuesByUrl;
  }

  /**
   * Returns null when both link sources are null or when the URL has no entry.
   */
  public final String getValue(Uri firebaseDynamicLinkData, String url, String variantKey, String parameterKey) {
    String baseUrl;
    if (firebaseDynamicLinkData != null) {
      baseUrl = firebaseDynamicLinkData.toString();
    } else if (url != null) {
      baseUrl = url;
    } else {
      return null;
    }

    Map<String, String> data = valuesByUrl.get(baseUrl);
    if (data == null) {
      return null;
    }

    if (variantKey != null) {
      String finalVariantKey = variantKey;
      String parameterText = String.valueOf(parameterKey);
      // With variant "v" and parameter "p" the key is "vp"; an empty parameter gives "v", and a
      // null one gives "vnull" through String.valueOf.
      parameterKey = parameterText.length() != 0 ? finalVariantKey.concat(parameterText) : new String(finalVariantKey);
    }

    return data.get(parameterKey);
  }
}
