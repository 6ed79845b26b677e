/*
 * Exposes one constant version string through a static getter.
 */
package unnamed;

/** Version of the bundled Facebook SDK (AnalyticsLogger.getBuildVersion). */
public final class BuildInfo {
    public static final String VERSION = "";

    public static String getVersion() {
        return VERSION;
    }
}
