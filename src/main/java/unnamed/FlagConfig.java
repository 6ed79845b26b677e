/*
 * Holds an immutable set of flag-lookup settings: a content URI, a GServices prefix, a suffix, a
 * package name and two switches. It also creates flags bound to those settings. withPrefix and
 * withSuffix return a changed copy instead of mutating, so one config can be shared and new
 * configs derived from it. Every createFlag variant passes this config to FlagValue.create along
 * with the flag name and default.
 */
package unnamed;

import android.net.Uri;

public final class FlagConfig {
    public final Uri uri;

    /**
     * GServices prefix.
     */
    public final String prefix;
    public final boolean skipGservices;
      public final boolean flagEnabled;

    public final String packageName;

    public final String suffix;

     public FlagConfig(Uri uri) {
        // Leaves the package name null, the prefix and suffix empty, and both switches off.
        this((String) null, uri, "", "", false, false);
    }

     /**
      * Arguments map in order to packageName, uri, prefix, suffix, skipGservices and flagEnabled.
      */
     public FlagConfig(String str, Uri uri, String str2, String str3, boolean z, boolean z2) {
        this.packageName = str;
        this.uri = uri;
        this.prefix = str2;
        this.suffix = str3;
        this.skipGservices = z;
        this.flagEnabled = z2;
    }

    /**
     * Returns a FlagConfig like this one but with the specified prefix.
     */
     public final FlagConfig withPrefix(String prefix) {
        // A config that skips GServices cannot take a prefix, so this throws. withSuffix has no
        // such check.
        if (this.skipGservices) {
            throw new IllegalStateException("Cannot set GServices prefix and skip GServices");
        }
        return new FlagConfig(this.packageName, this.uri, prefix, this.suffix, this.skipGservices, this.flagEnabled);
    }

    public final <T> FlagValue<T> createFlag(String flagName, T def, ValueParser<T> parser) {

        return FlagValue.create(this, flagName, def, parser);
    }

    public final FlagValue<String> createStringFlag(String flagName, String def) {
        return FlagValue.create(this, flagName, def);
    }

    public final FlagValue<Boolean> createBooleanFlag(String flagName, boolean def) {
        return FlagValue.create(this, flagName, def);
    }

    /**
     * Returns a FlagConfig like this one but with the specified suffix.
     */
     public final FlagConfig withSuffix(String suffix) {
        return new FlagConfig(this.packageName, this.uri, this.prefix, suffix, this.skipGservices, this.flagEnabled);
    }
}
