/*
 * Contract only: get, set, validate, clear and refresh the token.
 */
package unnamed;

/**
 * Holds the session token that authenticated requests carry.
 */
public interface TokenManager {
    String getToken();

    void setToken(String token);

    boolean isTokenValid();

    void clearToken();

    String refreshToken();
}
