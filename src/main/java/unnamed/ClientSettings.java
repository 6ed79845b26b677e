/*
 * Holds the settings for a client connection: account, requested scopes, per-API options and
 * sign-in options, normally produced by the nested Builder. The constructor turns null scopes and
 * options into empty collections and computes allScopes once as the union of the base scopes and
 * every per-API option's scopes; getScopesFor builds the same kind of union for one API on demand.
 * Every field except sessionId is final.
 */
package unnamed;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.common.api.Api;

import android.accounts.Account;
import android.view.View;

import androidx.collection.ArraySet;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ClientSettings {

    public final Account account;
    public final Set<Scope> scopes;
    public final Map<Api<?>, ApiOptions> perApiOptions;
    public final String callingPackage;

    public final String attributionTag;
    public final SignInOptions signInOptions;
    public final boolean useDefaultAccount;
    public final Set<Scope> allScopes;

    public Integer sessionId;

    public ClientSettings(Account account, Set<Scope> scopes, Map<Api<?>, ApiOptions> perApiOptions, int gravityForPopups, View view, String callingPackage, String attributionTag, SignInOptions signInOptions, boolean useDefaultAccount) {
        this.account = account;
        // The caller's set is wrapped rather than copied, so later changes to it show through this
        // read-only view; null becomes the shared empty set.
        this.scopes = (Set<Scope>) (scopes == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(scopes));
        this.perApiOptions = perApiOptions == null ? Collections.EMPTY_MAP : perApiOptions;
        this.callingPackage = callingPackage;
        this.attributionTag = attributionTag;
        this.signInOptions = signInOptions;
        this.useDefaultAccount = useDefaultAccount;
        // allScopes is fixed here, so scopes added to an ApiOptions after construction do not
        // appear in it; each ApiOptions must have a non-null scopes set or addAll throws.
        Set<Scope> hashSet = new HashSet<>(this.scopes);
        for (ApiOptions perApiOption : this.perApiOptions.values()) {
            hashSet.addAll(perApiOption.scopes);
        }
        this.allScopes = Collections.unmodifiableSet(hashSet);
    }

    public static final class Builder {
        public ArraySet<Scope> scopes;
        public Account account;
        /**
         * Passed to the constructor's gravityForPopups parameter; no setter in this builder
         * changes it from 0.
         */
        public int flags = 0;
        public String callingPackage;
        public String attributionTag;
        public View view;
        /**
         * When not set, sign-in options default to SignInOptions.zaa.
         */
        public SignInOptions signInOptions = SignInOptions.zaa;
        public Map<Api<?>, ApiOptions> perApiOptions;
        public boolean useDefaultAccount;

        public final Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        public final Builder setCallingPackage(String s) {
            this.callingPackage = s;
            return this;
        }

        /**
         * Scopes accumulate across calls in a lazily created ArraySet, so duplicates collapse.
         */
        public final Builder addScopes(Collection<Scope> scopes) {
            if (this.scopes == null) {
                this.scopes = new ArraySet<>();
            }
            this.scopes.addAll(scopes);
            return this;
        }

        public final Builder setAttributionTag(String attributionTag) {
            this.attributionTag = attributionTag;
            return this;
        }

        /**
         * If no scopes were ever added, scopes is still null and the built settings get an empty
         * set; perApiOptions, view and useDefaultAccount have no setters here and keep their field
         * defaults.
         */
        public final ClientSettings build() {
            return new ClientSettings(this.account, this.scopes, this.perApiOptions, flags, this.view, this.callingPackage, this.attributionTag, this.signInOptions, this.useDefaultAccount);
        }
    }

    public final void setSessionId(Integer id) {
        this.sessionId = id;
    }

    public final Account getAccount() {
        return this.account;
    }

    /**
     * Returns null when no account is set, unlike getAccountOrDefault.
     */
    @Deprecated
    public final String getAccountName() {
        Account account2 = this.account;
        if (account2 != null) {
            return account2.name;
        }
        return null;
    }

    /**
     * Never returns null: without an account it builds a placeholder account of type com.google.
     */
    public final Account getAccountOrDefault() {
        Account account2 = this.account;
        return account2 != null ? account2 : new Account("<<default account>>", "com.google");
    }

    public final Set<Scope> getAllScopes() {
        return this.allScopes;
    }

    public final Integer getSessionId() {
        return this.sessionId;
    }

    public final Map<Api<?>, ApiOptions> getPerApiOptions() {
        return this.perApiOptions;
    }

    public final String getAttributionTag() {
        return this.attributionTag;
    }

    public final String getCallingPackage() {
        return this.callingPackage;
    }

    public final Set<Scope> getScopes() {
        return this.scopes;
    }

    public final SignInOptions getSignInOptions() {
        return this.signInOptions;
    }

    public final boolean isUseDefaultAccount() {
        return this.useDefaultAccount;


    }

    public static final class ApiOptions {
        public Set<Scope> scopes;
    }

    /**
     * Returns the base set itself when the API has no options or no extra scopes, otherwise a new
     * mutable union; for example, base {a} with options {b} gives {a, b}. Options present with
     * null scopes throw here.
     */
    public final Set<Scope> getScopesFor(Api<?> api) {
        ApiOptions options = perApiOptions.get(api);
        if (options == null || options.scopes.isEmpty()) {
            return scopes;
        }
        HashSet<Scope> set = new HashSet<>(scopes);
        set.addAll(options.scopes);
        return set;
    }
}
