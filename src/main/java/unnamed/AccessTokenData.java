/*
 * Holds two final strings that are set once in the constructor; neither is checked, so either may
 * be null.
 */
package unnamed;

/** Access token an AnalyticsLogger is built for (Facebook AccessToken): token string and app id. */
public final class AccessTokenData {
    public final String token;
    public final String applicationId;

    public AccessTokenData(String token, String applicationId) {
        this.token = token;
        this.applicationId = applicationId;
    }
}
