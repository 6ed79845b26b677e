/*
 * Turns session directories left in the pending-recovery area into upload files. recoverSessions
 * hands each directory to a two-thread pool as a SessionRecoveryTask. A task skips the live
 * session directory and stops, then waits out, any uploader still running for it. It then reads
 * context.json, responded_at.json and the event_ files, rewrites each event's tracked_at through
 * TimeAdjuster, and writes one event_chunk_ file into the pending-upload directory. Once a task
 * passes the wait and the existence check, it deletes the session directory whether or not a chunk
 * was written.
 */
package io.repro.android;

import androidx.annotation.Nullable;

import io.repro.android.eventchunk.EventChunkUploader;
import io.repro.android.eventchunk.EventChunkUploaderList;
import io.repro.android.time.TimeAdjuster;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionRecovery {
    /**
     * Two threads, so at most two directories are recovered at the same time. A task may block for
     * the uploader interval plus 15 seconds.
     */
    public static ExecutorService recoveryExecutor = ReproUtils.createFixedThreadPool(2, "io.repro.android.SessionRecovery");

    /**
     * Does nothing when there are no pending-recovery directories or when the pending-upload
     * directory is null. It only queues tasks and returns without waiting for them.
     */
    public static void recoverSessions() {
        File[] sessionDirs = ReproUtils.listPendingRecoveryDirs();
        if (sessionDirs == null || sessionDirs.length == 0) {
            Logger.logVerbose("SessionRecovery: Recovery Session Directory doesn't exist.");
            return;
        }

        // Checked up front because saveEventChunk writes every chunk into this directory.
        File pendingUploadDir = ReproUtils.getPendingUploadDir();
        if (pendingUploadDir == null) {
            ErrorReporter.logError("pending Upload Directory doesn't exist for unknown reason.");
            return;
        }

        for (File sessionDir : sessionDirs) {
            recoveryExecutor.execute(new SessionRecoveryTask(sessionDir));
        }
    }

    public static class SessionRecoveryTask implements Runnable {
        public final File sessionDir;

        public SessionRecoveryTask(File sessionDir) {
            this.sessionDir = sessionDir;
        }

        @Override
        public void run() {
            // The live session's directory is still in use, so it is left alone. File.equals
            // compares paths, and a null current directory never matches.
            File currentSessionDir = DateFormatter.getSessionDir();
            if (sessionDir.equals(currentSessionDir)) {
                Logger.logVerbose("SessionRecovery: current session directory was found.");
                return;
            }

            // stop thread for the session until EventChunkUploader completes upload task.
            String sessionDirName = sessionDir.getName();
            // startSessionInBackground registers uploaders under the directory name. A running
            // uploader is told to stop, then the task sleeps for its interval plus 15,000 ms; for
            // example, an interval of 10,000 gives 25,000 ms. If interrupted, the task returns,
            // leaving the directory and the uploader entry in place.
            EventChunkUploader uploader = EventChunkUploaderList.getUploader(sessionDirName);
            if (uploader != null && uploader.isRunning()) {
                Logger.logVerbose("SessionRecovery: start for waiting for EventChunkUploader's upload end.");
                uploader.setRunning(false);
                try {
                    Thread.sleep(uploader.interval + 15000);
                } catch (InterruptedException e) {
                    String msg = "SessionRecovery: thread was interrupted while waiting for EventChunkUploader's upload end.";
                    Logger.logVerboseWithCause(msg, e);
                    return;
                }
                Logger.logVerbose("SessionRecovery: finished waiting for EventChunkUploader's upload.");
                EventChunkUploaderList.removeUploader(sessionDirName);
            }

            // check existance of session dir
            if (!sessionDir.exists()) {
                Logger.logVerbose("SessionRecovery: session dir does not exist.");
                return;
            }

            // load context
            JSONObject context = loadContext();
            if (context == null) {
                Logger.logVerbose("SessionRecovery: context json is null unexpectedly.");
                ReproUtils.deleteRecursively(sessionDir);
                return;
            }

            // load respond_at
            Long respondedAt = loadRespondedAt();
            if (respondedAt == null) {
                ReproUtils.deleteRecursively(sessionDir);
                return;
            }

            // repair event
            JSONArray events = loadEvents(respondedAt);
            // An empty array means every event file was skipped, and it is treated like having no
            // event files: the directory is deleted and no chunk is written.
            if (events == null || events.length() == 0) {
                ReproUtils.deleteRecursively(sessionDir);
                return;
            }

            // save event to file
            saveEventChunk(context, events);

            // delete files for the session
            ReproUtils.deleteRecursively(sessionDir);
        }

        @Nullable
        private Long loadRespondedAt() {
            File[] respondedAtFileList = sessionDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.equals("responded_at.json");
                }
            });
            if (respondedAtFileList == null || respondedAtFileList.length != 1) {
                Logger.logVerbose("SessionRecovery: responded_at.json file doesn't exists, or multiply created");
                return null;
            }

            try {
                JSONObject respondedAtJson = ReproUtils.readJson(new FileInputStream(respondedAtFileList[0]));
                if (respondedAtJson == null) {
                    Logger.logVerbose("SessionRecovery: failed to load responded_at file.");
                    return null;
                }
                return respondedAtJson.getLong("responded_at");
            } catch (FileNotFoundException e) {
                String msg = "SessionRecovery: failed to locate responded_at file.";
                Logger.logVerboseWithCause(msg, e);
                return null;
            } catch (JSONException e) {
                String msg = "SessionRecovery: failed to get responded_at value.";
                Logger.logVerboseWithCause(msg, e);
                return null;
            }
        }

        @Nullable
        private JSONArray loadEvents(long respondedAt) {
            File[] eventFileList = sessionDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.startsWith("event_");
                }
            });
            if (eventFileList == null || eventFileList.length < 1) {
                Logger.logVerbose("SessionRecovery: event json file doesn't exits.");
                return null;
            }

            JSONArray events = new JSONArray();
            for (File eventFile : eventFileList) {
                try {
                    JSONObject json = ReproUtils.readJson(new FileInputStream(eventFile));
                    if (json == null) {
                        Logger.logVerbose("SessionRecovery: failed to load json.");
                        continue;
                    }

                    String trackedAt = json.optString("tracked_at");
                    if (trackedAt.isEmpty()) {
                        ErrorReporter.logError("failed to get tracked_at from event json.");
                        continue;
                    }

                    // adjust event
                    String adjustedTrackedAt = TimeAdjuster.adjust(trackedAt, respondedAt);
                    if (adjustedTrackedAt == null || adjustedTrackedAt.isEmpty()) {
                        Logger.logVerbose("SessionRecovery: failed to load json.");
                        continue;
                    }
                    json.put("tracked_at", adjustedTrackedAt);

                    events.put(json);
                } catch (FileNotFoundException e) {
                    String msg = "SessionRecovery: failed to load json from file.";
                    Logger.logVerboseWithCause(msg, e);
                } catch (JSONException e) {
                    Logger.logVerboseWithCause("SessionRecovery: failed to load tracked_at.", e);
                }
            }

            return events;
        }

        @Nullable
        private JSONObject loadContext() {
            File[] contextFileList = sessionDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.equals("context.json");
                }
            });
            if (contextFileList == null || contextFileList.length != 1) {
                Logger.logVerbose("SessionRecovery: context.json file doesn't exists, or multiply created");
                return null;
            }

            try {
                return ReproUtils.readJson(new FileInputStream(contextFileList[0]));
            } catch (FileNotFoundException e) {
                Logger.logVerbose("SessionRecovery: failed to load json from context.json file.");
                return null;
            }
        }

        /**
         * Writes {"context": ..., "events": [...]} to event_chunk_<directory name>.json in the
         * pending-upload directory, with writeJson's third flag set to true. JSON and IO failures
         * are only logged.
         */
        private void saveEventChunk(final JSONObject context, final JSONArray events) {
            try {
                // chunk template
                // {"context": {}, "events": []}
                JSONObject data = new JSONObject() {{
                    put("context", context);
                    put("events", events);
                }};

                String filename = "event_chunk_" + sessionDir.getName() + ".json";
                File file = new File(ReproUtils.getPendingUploadDir(), filename);
                boolean errorWhenFileExists = true;
                ReproUtils.writeJson(data, file, errorWhenFileExists);

            }
            catch (JSONException e) {
                String msg = "SessionRecovery: failed to write event chunk to json";
                Logger.logVerboseWithCause(msg, e);
                return;
            } catch (IOException e) {
                String msg = "SessionRecovery: failed to write event chunk to file";
                Logger.logVerboseWithCause(msg, e);
                return;
            }
            Logger.logVerbose("SessionRecovery: succeeded to save event chunk to file.");
        }
    }
}
