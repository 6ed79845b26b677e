/*
 * Orders File objects by delegating to FileUtils.compareFiles, through one shared raw Comparator.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator {
    public static final FileComparator instance = new FileComparator();

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Arguments that are not File objects fail with ClassCastException.
        return FileUtils.compareFiles((File)o1, (File)o2);
    }
}
