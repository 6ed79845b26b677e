/*
 * Collects SDK health counters in one shared Counters instance and turns them into a JSON report.
 * Every recording method is static synchronized, so updates from different threads serialize on
 * the InternalState class lock, as does summarize. summarize writes each counter as a name/value
 * entry under "int" and the collected message and view ids under "html_in_app_message_errors". It
 * then swaps in a fresh Counters, so each report covers only what was recorded since the previous
 * one.
 */
package io.repro.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This class is used to record SDK internal state and count the number of events you want to know.

public final class InternalState {


    /**
     * Read through this field each time, because summarize replaces the instance and an old
     * reference no longer receives updates.
     */
    public static Counters stats = new Counters();

    public enum ImageDownloadResult {
        OK, Timeout, Failed, Cancelled
    }

    public enum MessageDisplayResult {
        FailedBeforeDownload,
        Cached,
        DownloadSuccess,
        DownloadFailure
    }

    /**
     * A field starting at -1 means not recorded yet; fields starting at 0 are counts and running
     * totals.
     */
    public static final class Counters {

        // API stats
        public long lastLogConsumedTime = -1;                      // millisecond
        public long configuredMessageCount = -1;                   // message count in config

        // Message cache stats
        public long cachedFileCount = -1;

        // Message display delay
        public long messageDisplayDelayMin = -1;                   // millisecond
        public long messageDisplayDelayMax = -1;                   // millisecond
        /**
         * Total and count give the average in summarize, while Min and Max stay -1 until the first
         * sample.
         */
        public long messageDisplayDelayTotal = 0;
        public long messageDisplayDelayCount = 0;

        // Message display result
        public long displayFailedBeforeDownloadCount = 0;
        public long displayCachedCount = 0;
        public long displayDownloadSuccessCount = 0;
        public long displayDownloadFailureCount = 0;

        // Image download stats
        public long imageDownloadDelayMin = -1;                    // millisecond
        public long imageDownloadDelayMax = -1;                    // millisecond
        public long imageDownloadDelayTotal = 0;
        public long imageDownloadDelayCount = 0;
        public long secondaryUrlSuccessCount = 0;
        public long imageOkCount = 0;
        public long imageTimeoutCount = 0;
        public long imageFailedCount = 0;
        public long imageCancelledCount = 0;

        // Message API error stats
        public long apiTimeoutCount = 0;
        public long apiInvalidResponseCount = 0;
        public long closingFailureCount = 0;

        /**
         * One id is added per addApiTimeout call, and duplicates are kept.
         */
        public List<String> apiTimeoutMessageIds = new ArrayList<>();
        /**
         * Replaced as a whole by setFailedClosingViews rather than appended to.
         */
        public List<String> failedClosingViewIds = new ArrayList<>();

        /**
         * Private, so only InternalState creates instances.
         */
        private Counters() {}
    }

    /**
     * These setters overwrite the last value instead of accumulating.
     */
    public static synchronized void setLastLogConsumedTime(long log) {
        stats.lastLogConsumedTime = log;
    }

    public static synchronized void setConfiguredMessageCount(long count) {
        stats.configuredMessageCount = count;
    }

    public static synchronized void setCachedFileCount(long count) {
        stats.cachedFileCount = count;
    }

    // Create min/max/avg info by recording value one by one.
    public static synchronized void recordMessageDisplayDelay(long millis) {
        // The first sample seeds both bounds. For 120, 80 and 200 ms: min 80, max 200, total 400,
        // count 3, and summarize reports an average of 133 by integer division.
        if (stats.messageDisplayDelayCount == 0) {
            stats.messageDisplayDelayMin = millis;
            stats.messageDisplayDelayMax = millis;
        } else {
            stats.messageDisplayDelayMin = stats.messageDisplayDelayMin > millis ? millis : stats.messageDisplayDelayMin;
            stats.messageDisplayDelayMax = stats.messageDisplayDelayMax < millis ? millis : stats.messageDisplayDelayMax;
        }
        stats.messageDisplayDelayTotal += millis;
        stats.messageDisplayDelayCount += 1;
    }

    public static synchronized void recordMessageDisplayResult(MessageDisplayResult result) {
        // A null result is ignored and counts nothing.
        if (result == null) return;
        switch (result) {
            case FailedBeforeDownload:
                stats.displayFailedBeforeDownloadCount += 1;
                break;
            case Cached:
                stats.displayCachedCount += 1;
                break;
            case DownloadSuccess:
                stats.displayDownloadSuccessCount += 1;
                break;
            case DownloadFailure:
                stats.displayDownloadFailureCount += 1;
                break;
            default:
                break;
        }
    }

    public static synchronized void recordImageDownloadDelay(long millis) {
        // Same seeding and min/max scheme as recordMessageDisplayDelay.
        if (stats.imageDownloadDelayCount == 0) {
            stats.imageDownloadDelayMin = millis;
            stats.imageDownloadDelayMax = millis;
        } else {
            stats.imageDownloadDelayMin = stats.imageDownloadDelayMin > millis ? millis : stats.imageDownloadDelayMin;
            stats.imageDownloadDelayMax = stats.imageDownloadDelayMax < millis ? millis : stats.imageDownloadDelayMax;
        }
        stats.imageDownloadDelayTotal += millis;
        stats.imageDownloadDelayCount += 1;
    }

    public static synchronized void incrementSecondaryUrlSuccess() {
        stats.secondaryUrlSuccessCount += 1;
    }

    public static synchronized void recordImageDownloadResult(ImageDownloadResult status) {
        // status must be non-null, because a switch on a null enum throws NullPointerException;
        // recordMessageDisplayResult returns early on null instead.
        switch (status) {
            case OK:
                stats.imageOkCount += 1;
                break;
            case Timeout:
                stats.imageTimeoutCount += 1;
                break;
            case Failed:
                stats.imageFailedCount += 1;
                break;
            case Cancelled:
                stats.imageCancelledCount += 1;
                break;
            default:
                break;
        }
    }

    public static synchronized void countApiTimeout() {
        stats.apiTimeoutCount += 1;
    }

    public static synchronized void countInvalidResponse() {
        stats.apiInvalidResponseCount += 1;
    }

    public static synchronized void addApiTimeout(String messageId) {
        // Java monitors are reentrant, so calling another synchronized method while holding the
        // class lock works here.
        countApiTimeout();
        stats.apiTimeoutMessageIds.add(messageId);
    }

    /**
     * Holds no lock of its own; summarize calls it while holding the class lock.
     */
    public static void putNamedValue(JSONArray array, String name, long value) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("name", name);
        item.put("value", value);
        array.put(item);
    }

    public static void putMessageEntries(JSONArray array, String reason, List<String> messageIds) throws JSONException {
        // Adds one entry per id, so an empty list adds nothing.
        for (String messageId : messageIds) {
            JSONObject entry = new JSONObject();
            entry.put("reason", reason);
            entry.put("message_id", messageId);
            array.put(entry);
        }
    }

    public static synchronized void setClosingFailureCount(long count) {
        stats.closingFailureCount = count;
    }

    public static synchronized void setFailedClosingViews(List<String> viewIds) {
        // The count follows the list size and the list is copied, so the caller's later changes to
        // viewIds do not reach stats.
        setClosingFailureCount(viewIds.size());
        stats.failedClosingViewIds = new ArrayList<>(viewIds);
    }

    /**
     * Produces
     * {"int":[{"name":...,"value":...},...],"html_in_app_message_errors":[{"reason":...,"message_id":...},...]}.
     */
    public static synchronized JSONObject summarize() {
        JSONObject root = new JSONObject();
        JSONArray intValues = new JSONArray();
        JSONArray errors = new JSONArray();
        try {
            putNamedValue(intValues, "lastTimeConsumedByLogWriteToFile", stats.lastLogConsumedTime);
            putNamedValue(intValues, "countOfMessagesInConfig", stats.configuredMessageCount);
            putNamedValue(intValues, "countOfCachedFilesAfterConfig", stats.cachedFileCount);

            putNamedValue(intValues, "messageDisplayDelayMin", stats.messageDisplayDelayMin);
            putNamedValue(intValues, "messageDisplayDelayMax", stats.messageDisplayDelayMax);
            // Reports -1 when there are no samples, which avoids dividing by zero.
            putNamedValue(intValues, "messageDisplayDelayAvg",
                    stats.messageDisplayDelayCount > 0 ? stats.messageDisplayDelayTotal / stats.messageDisplayDelayCount : -1);
            putNamedValue(intValues, "messageDisplayDelayCount", stats.messageDisplayDelayCount);

            putNamedValue(intValues, "messageDisplayResultCountOfFailedBeforeDownload", stats.displayFailedBeforeDownloadCount);
            putNamedValue(intValues, "messageDisplayResultCountOfCached", stats.displayCachedCount);
            putNamedValue(intValues, "messageDisplayResultCountOfDownloadSuccess", stats.displayDownloadSuccessCount);
            putNamedValue(intValues, "messageDisplayResultCountOfDownloadFailure", stats.displayDownloadFailureCount);

            putNamedValue(intValues, "imageDownloadDelayMin", stats.imageDownloadDelayMin);
            putNamedValue(intValues, "imageDownloadDelayMax", stats.imageDownloadDelayMax);
            putNamedValue(intValues, "imageDownloadDelayAvg",
                    stats.imageDownloadDelayCount > 0 ? stats.imageDownloadDelayTotal / stats.imageDownloadDelayCount : -1);
            putNamedValue(intValues, "imageDownloadDelayCount", stats.imageDownloadDelayCount);
            putNamedValue(intValues, "countOfImageDownloadSucceededBySecondaryUrl", stats.secondaryUrlSuccessCount);
            putNamedValue(intValues, "imageDownloadResultCountOfOK", stats.imageOkCount);
            putNamedValue(intValues, "imageDownloadResultCountOfTimeout", stats.imageTimeoutCount);
            putNamedValue(intValues, "imageDownloadResultCountOfFailed", stats.imageFailedCount);
            putNamedValue(intValues, "imageDownloadResultCountOfCancelled", stats.imageCancelledCount);

            putNamedValue(intValues, "messageApiResultCountOfTimeout", stats.apiTimeoutCount);
            putNamedValue(intValues, "messageApiResultCountOfInvalidResponse", stats.apiInvalidResponseCount);

            putNamedValue(intValues, "htmlInAppMessageCountOfClosingFailure", stats.closingFailureCount);

            putMessageEntries(errors, "messageApiTimeout", stats.apiTimeoutMessageIds);
            putMessageEntries(errors, "failedClosingView", stats.failedClosingViewIds);

            root.put("int", intValues);
            root.put("html_in_app_message_errors", errors);

        } catch (JSONException e) {
            // root is filled only at the end, so on failure it comes back empty.
            ErrorReporter.report("InternalState.summarize failed", e);
            return root;
        } finally {
            stats = new Counters(); // reset
        }
        return root;
    }

}
