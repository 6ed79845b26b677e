/*
 * Moves data left in the older sessions layout into the pending upload directory and removes old
 * crash reports, using its own single background thread. sortLegacyFilesAsync queues clip handling
 * before crash handling. Clip handling keeps the last five session entries in name order and picks
 * at most one loadable JSON file from each session directory. It renames each pick into pending
 * upload with a legacy_clip_ prefix, which FileUploader routes to the legacy clip URL, and then
 * deletes the whole sessions directory. Crash handling deletes the crash reports directory when
 * getCrashReportsDir returns one.
 */
package io.repro.android;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

// Sort legacy clip and crash files before starting to upload them.
public class LegacyFileSorter {

    public static final ExecutorService executor = ReproUtils.createSingleThreadExecutor("io.repro.android.LegacyFileSorter");

    public static void sortLegacyFilesAsync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                processLegacyClips();
                processLegacyCrashes();
            }
        });
    }

    public static void processLegacyClips() {
        renameLegacyClips();
    }

    public static void processLegacyCrashes() {
        deleteLegacyCrashReports();
    }

    public static void deleteLegacyCrashReports() {
        if (!hasLegacyCrashReports()) {
            Logger.log("LegacyFileSorter: there are no legacy crash reports.");
            return;
        }

        Logger.log("LegacyFileSorter: will delete crash reports.");

        ReproUtils.deleteRecursively(ReproUtils.getCrashReportsDir());
    }

    public static void renameLegacyClips() {
        if (!hasLegacySessions()) {
            Logger.log("LegacyFileSorter: there are no legacy clips and log files.");
            return;
        }

        // Delete excessive sessions first
        trimLegacySessions();

        // Move legacy clip files to pending_upload one by one.
        List<File> files = listLegacySessionFiles();
        for (File f : files) {
            // A file that fails to move is only logged and is then removed with the sessions
            // directory below.
            if (f.renameTo(new File(ReproUtils.getPendingUploadDir(), "legacy_clip_" + f.getName()))) {
                Logger.log("LegacyFileSorter: Succeeded to rename legacy clip file to pending_upload dir: " + f.getName());
            } else {
                Logger.log("LegacyFileSorter: Failed to rename legacy clip file to pending_upload dir: " + f.getName());
            }
        }

        // Remove all remaining legacy session dirs
        Logger.log("LegacyFileSorter: will delete legacy session dirs and files.");
        // Runs after the moves, so anything not moved, including files not selected, is deleted.
        ReproUtils.deleteRecursively(ReproUtils.getSessionsDir());
    }

    public static void trimLegacySessions() {
        final int leaveCount = 5;
        File sessionDir = ReproUtils.getSessionsDir();
        if (sessionDir == null) {
            Logger.log("LegacyFileSorter: session directory doesn't exist");
            return;
        }

        File[] files = sessionDir.listFiles();
        // With 8 entries the first 3 in name order are deleted; with 5 or fewer nothing is
        // deleted.
        if (files == null || files.length <= leaveCount) {
            // fewer items than leaveCount
            return;
        }

        // File sorts by path name, so "earliest" holds only as far as names sort by time.
        Arrays.sort(files); // ascend order. earliest first.
        for (int i = 0; i < files.length - leaveCount; i++) {
            Logger.log("LegacyFileSorter: delete excessive session: " + files[i]);
            ReproUtils.deleteRecursively(files[i]); // delete earliest files
        }
    }

    public static List<File> listLegacySessionFiles() {
        List<File> legacyFiles = new ArrayList<>();

        File sessionDir = ReproUtils.getSessionsDir();
        if (sessionDir == null) {
            Logger.log("LegacyFileSorter: session directory doesn't exist");
            return legacyFiles;
        }

        File[] sessions = sessionDir.listFiles();
        if (sessions == null || sessions.length == 0) {
            return legacyFiles;
        }

        // Sort by name
        Arrays.sort(sessions);

        // Pick at most one file from each session dir
        for (File session : sessions) {
            // Top-level plain files are skipped here and go when the sessions directory is
            // deleted.
            if (session.isFile()) {
                continue;
            }
            File selectedFile = selectLegacyFile(session);
            if (selectedFile != null) {
                legacyFiles.add(selectedFile);
            }
        }

        return legacyFiles;
    }

    public static boolean hasLegacySessions() {
        return ReproUtils.getSessionsDir() != null;
    }

    public static boolean hasLegacyCrashReports() {
        return ReproUtils.getCrashReportsDir() != null;
    }

    /**
     * Every non-JSON file and every movieEvents JSON is deleted, an empty directory is deleted,
     * and among the remaining candidates the last in listing order wins. Earlier candidates stay
     * until the sessions directory goes, and a winner that fails to parse is deleted.
     */
    public static File selectLegacyFile(File dir) {
        List<File> allFiles = ReproUtils.listFilesRecursive(dir);
        if (allFiles.size() == 0) {
            ReproUtils.deleteRecursively(dir);
            return null;
        }

        File selected = null;
        for (File f : allFiles) {
            if (getFileExtension(f).equals("json") && isNotMovieEvent(f)) {
                selected = f;
            } else {
                ReproUtils.deleteRecursively(f);
            }
        }
        if (selected != null) {
            if (isJsonLoadable(selected)) {
                return selected;
            } else {
                // Delete file whose json can't be loaded
                ReproUtils.deleteRecursively(selected);
                return null;
            }
        }
        return null;
    }

    public static boolean isNotMovieEvent(File f) {
        String filePath = f.getAbsolutePath();
        // A path such as ".../s1/movieEvents/0001.json" matches and returns false;
        // ".../s1/events/0001.json" returns true.
        return !filePath.matches(".*/movieEvents/([^/]+?)\\.json$");
    }

    public static String getFileExtension(File file) {
        // Get rid of directory name
        String name = file.getName();
        // "a.json" gives "json", ".json" gives "json", and a name with no dot such as "README" is
        // returned whole; the caller's equals check is case-sensitive.
        int lastDot = name.lastIndexOf(".");
        if (lastDot != -1) {
            name = name.substring(lastDot + 1, name.length());
        }
        return name;
    }

    public static boolean isJsonLoadable(File file) {
        try {
            // Any exception counts as not loadable, so selectLegacyFile deletes the file.
            return ReproUtils.readJson(new FileInputStream(file)) != null;
        } catch (Exception e) {
            ErrorReporter.report("LegacyFileSorter: failed to load json: " + file.getName());
            return false;
        }
    }
}
