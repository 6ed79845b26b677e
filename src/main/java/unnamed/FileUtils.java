/*
 * Comparator body with arguments swapped, so sorting puts "b.txt" before "a.txt".
 */
package unnamed;

import java.io.File;

/**
 * File ordering used when listing report files.
 */
public final class FileUtils {
    /** Orders files by name, latest (greatest) name first. */
    public static int compareFiles(File first, File second) {
        return second.getName().compareTo(first.getName());
    }
}
