/*
 * Uploads queued JSON files from the pending upload directory one at a time on a single background
 * thread. startUploading sets the shared running flag under lock and queues a loop. Each pass of
 * the loop lists the directory, deletes the oldest files beyond twenty, and picks the newest file
 * that is no longer writable. That file is checked for size, routed to a URL by its name prefix
 * and posted as JSON, and applyResult then either deletes it or sleeps so it can be tried again.
 * The loop ends when no file is ready, tracking consent is withdrawn, retries run out or the retry
 * sleep is interrupted.
 */
package io.repro.android;

import androidx.annotation.Nullable;

import io.repro.android.http.HttpRequest;
import io.repro.android.http.SyncRequester;
import io.repro.android.http.response.HttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

// Single-threaded implementation of file uploading logic.
public class FileUploader {

    /**
     * DoNext means the file is finished with and gets deleted, whether it uploaded or was
     * rejected; NeedRetry keeps the file on disk so the loop finds it again after a pause.
     */
    public enum UploadResult {DoNext, NeedRetry}

    /**
     * Guards only the running flag; retryCount goes without it because only the executor thread
     * touches it.
     */
    public static final Object lock = new Object();
    /**
     * A single worker thread means at most one queued upload loop executes at a time, even if two
     * runnables get queued.
     */
    public static final ExecutorService executor = ReproUtils.createSingleThreadExecutor("io.repro.android.FileUploader");

    // Only accessed from executor thread
    public static int retryCount = 0;

    // Accessed from multiple threads
    public static boolean running = false;


    /**
     * Returns at once while the flag is set; otherwise sets it before queueing the loop, so a call
     * during an active run adds no second loop.
     */
    public static void startUploading() {
        if (isRunning()) {
            // still running. don't have to start another thread.
            Logger.log("FileUploader: still running.");
            return;
        }
        updateRunning(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // isBusy reads running under the lock on each pass, so a false written by
                // applyResult or sleepBeforeRetry ends the loop after the current file.
                while (isBusy()) {
                    File targetFile = pickNextFile();
                    if (targetFile == null) {
                        // Clearing the flag lets the next startUploading call start a fresh loop.
                        setRunning(false);
                        return;
                    }
                    // Checked before each file, so withdrawn consent stops the loop and leaves the
                    // remaining files on disk.
                    if (!PrivacyConsent.isTrackingAllowed()) {
                        Logger.log("FileUploader: end user opted out.");
                        setRunning(false);
                        return;
                    }

                    // An oversized file skips the network and gets DoNext, which deletes it.
                    UploadResult result = canUpload(targetFile) ? processFile(targetFile) : UploadResult.DoNext;
                    // After NeedRetry the file is still there, so the next pickNextFile returns it
                    // again unless a newer ready file has appeared.
                    handleResult(targetFile, result);
                }
            }
        });
    }


    public static File pickNextFile() {
        return findPendingFile();
    }


    public static UploadResult processFile(File targetFile) {
        return uploadFile(targetFile);
    }


    // Called after upload completed. Maintain uploader's state.
    public static void handleResult(File targetFile, UploadResult result) {
        applyResult(targetFile, result);
    }

    /**
     * retryCount counts consecutive retries across files and resets on any DoNext. Starting from
     * 0, failures seen at counts 0, 1 and 2 each sleep ten seconds and add one, so a fourth
     * failure in a row sees 3, clears running and resets; the file stays for a later
     * startUploading.
     */
    public static void applyResult(File targetFile, UploadResult result) {
        switch (result) {
            case DoNext:
                // delete file to be uploaded
                ReproUtils.deleteRecursively(targetFile);
                // A completed file ends the run of consecutive failures.
                retryCount = 0;
                break;
            case NeedRetry:
                Logger.log("FileUploader: retry count " + retryCount);

                // retry
                if (retryCount <= 2) {
                    Logger.log("FileUploader: will retry " + targetFile.getName());
                    sleepBeforeRetry();
                    return; // don't reset retry count
                }
                Logger.log("FileUploader: reached max in succession retry count.");
                updateRunning(false); // stop retrying
                retryCount = 0;
                break;
            default:
                // unexpected result
                ErrorReporter.report("FileUploader: got invalid result.");
                // The file is deleted here as well, so the loop cannot keep picking it.
                ReproUtils.deleteRecursively(targetFile);
        }
    }

    public static void setRunning(boolean b) {
        updateRunning(b);
    }

    public static void updateRunning(boolean b) {
        synchronized (lock) {
            running = b;
        }
    }

    public static boolean isRunning() {
        synchronized (lock) {
            return running;
        }
    }

    public static boolean isBusy() {
        return isRunning();
    }

    // real logic to upload file is here
    public static UploadResult uploadFile(File file) {
        // The name prefix decides the endpoint; a file with no URL is deleted through DoNext,
        // since its name would not change on a retry.
        String url = getUploadUrl(file);
        if (url == null) {
            Logger.log("FileUploader: delete file because url is null: file name: " + file.getName());
            return UploadResult.DoNext;
        }

        // A file that cannot be opened also gets DoNext and is deleted.
        JSONObject jsonObj = loadJsonBody(file);
        if (jsonObj == null) {
            return UploadResult.DoNext;
        }

        String body = jsonObj.toString();

        Logger.log("FileUploader: request url: " + url);
        HttpRequest request = createRequest(url, body);

        SyncRequester requester = new SyncRequester();
        HttpResponse response;
        try {
            // The 15000 ms limit here sits alongside the connect and read timeouts set in
            // createRequest.
            response = requester.performRequest(request, 15000L);
        } catch (IOException | IllegalStateException e) {
            // Network / timeout error
            Logger.log("FileUploader: get IOException or IllegalStateException error, will retry", e);
            return UploadResult.NeedRetry;
        }

        if (response == null) {
            Logger.log("FileUploader: response is null");
            return UploadResult.NeedRetry;
        }

        // Retry on 429 and 5xx
        int statusCode = response.getStatusCode();
        // Server-side and rate-limit failures keep the file; see isRetryableStatus for the exact
        // range.
        if (isRetryableStatus(statusCode)) {
            Logger.log("FileUploader: failed to upload. will retry. status code: " + statusCode);
            return UploadResult.NeedRetry;
        }

        // status code doesn't match any
        if (statusCode >= 200 && statusCode < 300) {
            Logger.log("FileUploader: succeeded to upload");
        } else {
            Logger.log("FileUploader: failed to upload. status code: " + statusCode);
        }
        return UploadResult.DoNext;
    }

    /**
     * For example 429 and 503 return true, while 404 and 600 return false.
     */
    public static boolean isRetryableStatus(int statusCode) {
        if (statusCode == 429) return true;
        return statusCode >= 500 && statusCode < 600;
    }

    public static HttpRequest createRequest(String url, String body) {
        return new HttpRequest.Builder(HttpRequest.HttpMethod.POST, url)
                .setAdditionalHeaders(createAuthHeaders())
                .setHeaders(createJsonHeaders())
                .setBody(body)
                .setConnectTimeout(15000)
                .setReadTimeout(15000)
                .build();
    }

    /**
     * The token is read on every call, so each request carries the value ConfigManager holds at
     * that moment; the double braces build an anonymous HashMap subclass.
     */
    public static Map<String, String> createAuthHeaders() {
        return new HashMap<String, String>() {
            {
                put("X-Repro-SDK-Token", ConfigManager.getToken());
            }
        };
    }

    public static Map<String, String> createJsonHeaders() {
        return new HashMap<String, String>() {
            {
                put("Content-Type", "application/json");
            }
        };
    }

    /**
     * Returns null when the file cannot be opened, which uploadFile turns into DoNext.
     */
    public static JSONObject loadJsonBody(File file) {
        JSONObject body = null;

        try {
            body = ReproUtils.readJson(new FileInputStream(file));

        } catch (FileNotFoundException e) {
            Logger.log("FileUploader: failed to load json.", e);
        }

        return body;
    }

    /**
     * The limit is 1024 * 1024 = 1,048,576 bytes and a file of exactly that size passes; the log
     * says delete because a false result leads through canUpload to DoNext.
     */
    public static boolean isSizeAcceptable(File file) {
        if (file == null) return false;
        // Files over 1MB are not uploaded
        if (file.length() > 1024 * 1024) {
            Logger.log("FileUploader: delete file because file size is over 1MB");
            return false;
        }
        return true;
    }

    // Return url where the given file should be uploaded
    public static String getUploadUrl(File file) {
        // Prefixes are tested in order: "legacy_clip_a.json" goes to the legacy clip URL,
        // "crash_1.json" to the crash URL, and "foo.json" is reported and gets null;
        // LegacyFileSorter adds the legacy_clip_ prefix.
        String filename = file.getName();
        String url;
        if (filename.startsWith("legacy_clip")) {
            url = ConfigManager.urlConfig.getLegacyClipUrl();

        } else if (filename.startsWith("crash")) {
            url = ConfigManager.urlConfig.getCrashUrl();

        } else if (filename.startsWith("event_chunk")) {
            url = ConfigManager.urlConfig.getEventChunkUrl();

        } else if (filename.startsWith("log")) {
            url = ConfigManager.urlConfig.getLogUrl();

        } else {
            ErrorReporter.report("FileUploader: unknown file name: " + filename);
            url = null;
        }
        return url;
    }

    public static boolean canUpload(File file) {
        return isSizeAcceptable(file);
    }

    /**
     * Returns null when the directory is missing, empty, or holds only writable files, and the
     * loop then stops.
     */
    public static File findPendingFile() {
        File[] files = listPendingFiles();
        if (files == null) return null;

        List<File> trimmedFiles = trimExcessFiles(files);
        if (trimmedFiles == null) return null;

        // Find newest file
        for (int i = trimmedFiles.size() - 1; i >= 0; i--) {
            File file = trimmedFiles.get(i);
            // Writable files may still be being written.
            if (!file.canWrite()) {
                return file;
            }
        }
        return null;
    }

    @Nullable
    public static List<File> trimExcessFiles(File[] files) {
        if (files == null || files.length == 0) {
            return null;
        }

        // Copied into an ArrayList because the list from Arrays.asList cannot shrink.
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // Remove too many files to protect limited storage from too much growth.
        int limit = 20;
        // With 23 files excess is 3 and the three oldest are deleted, leaving 20; with 20 or fewer
        // excess is zero or negative and nothing is deleted.
        int excess = list.size() - limit;
        for (int i = 0; i < excess; i++) {
            File deleted = list.remove(0); // Remove from older one
            String msg;
            if (deleted != null) {
                ReproUtils.deleteRecursively(deleted);
                msg = "FileUploader: deleted excessive file, file name: " + deleted.getName();
            } else {
                msg = "FileUploader: deleted excessive file, but file was null.";
            }
            Logger.log(msg);
        }
        return list;
    }

    @Nullable
    public static File[] listPendingFiles() {
        File pendingUploadDir = ReproUtils.getPendingUploadDir();
        if (pendingUploadDir == null) {
            Logger.log("FileUploader: failed to get pending_upload for unknown reason.");
            return null;
        }

        File[] pendingUploadFiles = pendingUploadDir.listFiles();
        if (pendingUploadFiles == null || pendingUploadFiles.length == 0) {
            Logger.log("FileUploader: pending upload file was 0.");
            return null;
        }

        // Sort File objects by last modified time
        final Map<File, Long> cacheMap = new HashMap<>();
        for (File file : pendingUploadFiles) {
            cacheMap.put(file, file.lastModified());
        }
        Arrays.sort(pendingUploadFiles, new Comparator<File>() {
            public int compareFiles(File f1, File f2) {
                Long lm1 = cacheMap.get(f1);
                Long lm2 = cacheMap.get(f2);
                // A file missing from the map compares as equal rather than throwing.
                if (lm1 == null || lm2 == null) return 0;
                return lm1.compareTo(lm2);
            }

            @Override
            public int compare(File f1, File f2) {
                return compareFiles(f1, f2);
            }
        });

        return pendingUploadFiles;
    }


    /**
     * The count rises only after the full ten-second sleep; an interrupt stops the loop and resets
     * the count, leaving the file on disk.
     */
    public static void sleepBeforeRetry() {
        try {
            Thread.sleep(10000);
            retryCount += 1;
        } catch (InterruptedException e) {
            Logger.log("FileUploader: thread was interrupted while wait fo retry.", e);
            updateRunning(false);
            retryCount = 0;
        }
    }

}
