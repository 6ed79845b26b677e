/*
 * Prefix test on the file's name alone, ignoring its directory; case-sensitive.
 */
package unnamed;

import java.io.File;

/**
 * Name matching used when listing report files.
 */
public final class FileMatcher {
    /** True when the file's name starts with the pattern. */
    public static boolean matches(String pattern, File file) {
        return file.getName().startsWith(pattern);
    }
}
