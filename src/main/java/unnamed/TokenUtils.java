/*
 * Helpers for Firebase installation tokens: expiry checks against the current clock and format
 * checks on token strings.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.google.firebase.installations.local.PersistedInstallationEntry;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class TokenUtils {
    public static final long ONE_HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1);
    /**
     * Matches a whole string: an A followed by exactly 38 word characters or hyphens, 39
     * characters in all.
     */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public long nowSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    public boolean isExpired(PersistedInstallationEntry accessToken) {
        if (TextUtils.isEmpty(accessToken.getAuthToken())) {
            return true;
        }

        // A token counts as expired once it is within one hour of its end; for example, one
        // created at 1000 with a 7200 s lifetime is expired from now = 4601 onward.
        return accessToken.getTokenCreationEpochInSecs() + accessToken.getExpiresInSecs() < nowSeconds() + ONE_HOUR_SECONDS;
    }

    public static boolean isValidToken(@Nullable String token) {
        return TOKEN_PATTERN.matcher(token).matches();
    }
    public static boolean hasColon(@Nullable String token) {
        return token.contains(":");
    }
}
