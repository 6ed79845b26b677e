/*
 * Saves events as JSON files in a directory and lists or counts those files. Each file is named
 * event_<compact tracked date>_<serial>.json. The serial is one more than the number of files that
 * already share that date prefix, zero-padded to three digits, so at most 999 files can share one
 * date stamp. saveEvent and listEventFiles are synchronized on the class, so a count followed by a
 * write is not interleaved with another save or listing. countEventFiles on its own is not
 * synchronized.
 */
package io.repro.android.message.event;

import io.repro.android.Logger;
import io.repro.android.ReproUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public class EventFileUtil {

    public synchronized static void saveEvent(Event event, File destDirectory) {

        if (event == null) {
            Logger.warn("EventFileUtil: The event must not be null.");
            return;
        }

        if (destDirectory == null || !destDirectory.exists()) {
            Logger.warn("EventFileUtil: The destination directory for the event file does not exist or null.");
            return;
        }

        // Example: with event_X_001 and event_X_002 present the count is 2, so the serial is 3 and
        // is formatted as "003". Once the serial would pass 999 the event is dropped with a
        // warning.
        int serial = countEventFiles(event, destDirectory) + 1;
        if (serial > 999) {
            Logger.warn("EventFileUtil: Reached maximum number of files.");
            return;
        }

        String serialPart = String.format(Locale.US, "%03d", serial);
        String filename = String.format(Locale.US, "event_%s_%s.json", ReproUtils.toCompactDate(event.getTrackedAt()), serialPart);
        JSONObject jsonObject = event.toJsonObject();
        File file = new File(destDirectory, filename);

        try {
            // A write failure is only logged, so the event is lost and the caller sees no error.
            ReproUtils.writeJson(jsonObject, file, true);
        } catch (IOException e) {
            Logger.logException("EventFileUtil: Failed to write an event file.", e);
        }
    }

    public synchronized static File[] listEventFiles(File directory) {
        if (directory == null || !directory.exists()) {
            Logger.warn("EventFileUtil: The specified directory is null or non-existent.");
            // Callers must handle null here. File.listFiles also returns null on an I/O error.
            return null;
        }
        return directory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Only files that cannot be written are listed. A writable file is excluded even
                // when its name starts with event_.
                if (file.canWrite()) {
                    return false;
                }
                if (file.getName().startsWith("event_")) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * directory must be non-null because list() is called on it directly. A null result from
     * list() counts as zero files.
     */
    public static int countEventFiles(final Event event, File directory) {
        String[] list = directory.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("event_" + ReproUtils.toCompactDate(event.getTrackedAt()) + "_");
            }
        });
        return list != null ? list.length : 0;
    }
}
