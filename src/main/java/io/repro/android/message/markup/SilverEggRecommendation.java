/*
 * Null-tolerant wrappers over SilverEggIntegration's key checks. Null data fails both tests, and
 * isValidSilverEgg is the stricter one, so data can pass isSilverEgg and still fail it.
 */
package io.repro.android.message.markup;

import org.json.JSONObject;

/**
 * Checks on the data an HTML message sends when a Silver Egg recommendation is tapped.
 */
public final class SilverEggRecommendation {
    private SilverEggRecommendation() {}

    /** The data names a recommendation (silverEggProd or silverEggCref present). */
    public static boolean isSilverEgg(JSONObject data) {
        return data != null && SilverEggIntegration.hasSilverEggKeys(data);
    }

    /** Both silverEggProd and silverEggCref are non-empty. */
    public static boolean isValidSilverEgg(JSONObject data) {
        return data != null && SilverEggIntegration.hasValidSilverEggKeys(data);
    }
}
