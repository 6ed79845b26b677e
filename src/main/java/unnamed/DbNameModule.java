/*
 * Returns a fixed database name string; every call gives the same value.
 */
package unnamed;

/**
 * Provides the name of the transport event database.
 */
public final class DbNameModule {
    public static String provideString() {
        return "com.google.android.datatransport.events";
    }
}
