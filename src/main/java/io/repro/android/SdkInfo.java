package io.repro.android;

/**
 * This class stores SDK information.
 */
public final class SdkInfo {
    /**
     * This field is non-final, so the value is read at runtime rather than inlined into callers.
     */
    public static String version = "5.3.0";
    public static final String VERSION = version;
}
