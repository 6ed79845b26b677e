/*
 * Carries a package name and app version in final fields set once by the constructor; nulls are
 * accepted.
 */
package unnamed;

/** App metadata sent with measurement service calls (AppMetadata). */
public final class AttributeSpec {
    public final String packageName;
    public final String appVersion;

    public AttributeSpec(String packageName, String appVersion) {
        this.packageName = packageName;
        this.appVersion = appVersion;
    }
}
