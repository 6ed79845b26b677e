package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * {@link FileFilter} implementation that accepts files matching a pattern.
 */
public final class NameFileFilter implements FileFilter {

    /**
     * The pattern used for matching.
     */
    public final String pattern;

    /**
     * Create a new file filter for the given pattern.
     */
    public NameFileFilter(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Create a new file filter for the given pattern.
     */
    public static FileFilter create(String pattern) {
        return new NameFileFilter(pattern);
    }

    /**
     * Returns true if the file matches the pattern.
     */
    @Override
    public boolean accept(File file) {
        // The match itself is left to FileMatcher, given the pattern stored at construction.
        return FileMatcher.matches(pattern, file);
    }
}
