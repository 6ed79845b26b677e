/*
 * Immutable holder of a signed-in account's id token, account object and email;
 * getGoogleSignInAccount returns the same object as the account field.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** A signed-in account (play-services-auth SignInAccount): id token, Google account and email. */
public final class SignInAccount {
    public final String idToken;
    public final GoogleSignInAccount account;
    public final String email;

    public SignInAccount(String idToken, GoogleSignInAccount account, String email) {
        this.idToken = idToken;
        this.account = account;
        this.email = email;
    }

    public GoogleSignInAccount getGoogleSignInAccount() {
        return account;
    }
}
