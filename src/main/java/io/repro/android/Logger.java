/*
 * Writes SDK messages to logcat under the tag "Repro", filtered by sLogLevel, and records every
 * non-null message, at any level, as a JSON row in an in-memory session log. That log, the events
 * from addEvent, the config from setConfig and the assert flag share lock and are reset together
 * by resetSession. writeSessionLog joins them with session context, user profile and stats through
 * buildLogData into one JSON file in the pending-upload directory for opted-in users, and records
 * how long that took. The short-named methods forward to the level methods, and several map to a
 * level that differs from their name.
 */
package io.repro.android;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.repro.android.util.JsonCopier;

public final class Logger {

    /**
     * Guards sLogs, sEvents, sConfig and sAssertFailed; sLogLevel is read and written without it.
     */
    public static final Object lock = new Object();

    /**
     * Minimum android.util.Log priority printed to logcat. It starts at DEBUG, so verbose output
     * needs the forced flag in ConfigManager.urlConfig.
     */
    public static int sLogLevel = Log.DEBUG;

    /**
     * Null until setConfig is called and again after resetSession.
     */
    public static JSONObject sConfig = null;

    /**
     * Rows built by createLogRow. appendLogRow stops it at 10001 entries, the last being the stop
     * marker.
     */
    public static JSONArray sLogs = new JSONArray();

    public static boolean sAssertFailed = false;
    /**
     * buildLogData puts this array itself into the log data, not a copy.
     */
    public static JSONArray sEvents = new JSONArray();

    /**
     * SimpleDateFormat is not thread-safe. In this file it is only reached through createLogRow
     * from appendLogRow, which holds lock.
     */
    public static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    static {
        // Row timestamps are in UTC, whatever the device time zone.
        sDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // Short names used across the SDK's files.
    public static void debug(String m) { logDebug(m); }
    /**
     * The Throwable overloads of debug and info, like log and verbose, go to logVerbose. They are
     * therefore printed only when verbose output is on and are recorded with level V.
     */
    public static void debug(String m, Throwable tr) { logVerbose(m, tr); }
    public static void info(String m) { logInfo(m); }
    public static void info(String m, Throwable tr) { logVerbose(m, tr); }
    public static void warn(String m) { logWarning(m); }
    public static void warn(String m, Throwable tr) { logWarning(m, tr); }
    public static void error(String m) { logError(m); }
    public static void error(String m, Throwable tr) { logError(m, tr); }
    public static void verbose(String m) { logVerbose(m); }
    /**
     * A null object is dropped without any log row.
     */
    public static void verbose(JSONObject o) { if (o != null) logVerbose(o.toString()); }
    public static void logObject(JSONObject o) { verbose(o); }
    public static void log(String m) { logVerbose(m); }
    public static void log(String m, Throwable tr) { logVerbose(m, tr); }
    public static void logVerboseWithCause(String m, Throwable tr) { logVerbose(m, tr); }
    /**
     * Unlike the other wrappers, this one also sets the assert flag.
     */
    public static void logAssertWithCause(String m, Throwable tr) { logAssert(m, tr); }
    public static void logException(String m, Throwable tr) { logError(m, tr); }
    /** Writes the session log to pending_upload (used after a crash report). */
    public static void flush() { writeSessionLog(); }

    /**
     * In every level method a null message is dropped entirely. Otherwise the logcat call depends
     * on sLogLevel, but appendLogRow always runs, so filtered messages still reach the session
     * log.
     */
    public static void logError(String message, Throwable tr) {
        if (message == null) {
            return;
        }
        if (sLogLevel <= Log.ERROR) {
            Log.e("Repro", message, tr);
        }
        appendLogRow("E", message, tr);
    }

    public static void logError(String message) {
        if (message == null) {
            return;
        }
        if (sLogLevel <= Log.ERROR) {
            Log.e("Repro", message);
        }
        appendLogRow("E", message, null);
    }

    public static void logWarning(String message, Throwable tr) {
        if (message == null) {
            return;
        }
        if (sLogLevel <= Log.WARN) {
            Log.w("Repro", message, tr);
        }
        appendLogRow("W", message, tr);
    }

    public static void logWarning(String message) {
        if (message == null) {
            return;
        }
        if (sLogLevel <= Log.WARN) {
            Log.w("Repro", message);
        }
        appendLogRow("W", message, null);
    }

    public static void logInfo(String message) {
        if (message == null) {
            return;
        }
        if (sLogLevel <= Log.INFO) {
            Log.i("Repro", message);
        }
        appendLogRow("I", message, null);
    }

    public static void logDebug(String message) {
        if (message == null) {
            return;
        }
        if (sLogLevel <= Log.DEBUG) {
            Log.d("Repro", message);
        }
        appendLogRow("D", message, null);
    }

    public static void logVerbose(String message, Throwable tr) {
        if (message == null) {
            return;
        }
        // setLogLevel refuses VERBOSE and lower, so unless the public field is assigned directly,
        // verbose lines reach logcat only when urlConfig forces them.
        if (sLogLevel <= Log.VERBOSE || ConfigManager.urlConfig.isVerboseLogForced()) {
            Log.v("Repro", message, tr);
        }
        appendLogRow("V", message, tr);
    }

    public static void logVerbose(String message) {
        if (message == null) {
            return;
        }
        if (sLogLevel <= Log.VERBOSE || ConfigManager.urlConfig.isVerboseLogForced()) {
            Log.v("Repro", message);
        }
        appendLogRow("V", message, null);
    }

    /**
     * Asserts are printed at verbose priority, not Log.ASSERT. The flag is set to true before the
     * row is stored with level A.
     */
    public static void logAssert(String message, Throwable tr) {
        if (message == null) {
            return;
        }
        if (sLogLevel <= Log.VERBOSE || ConfigManager.urlConfig.isVerboseLogForced()) {
            Log.v("Repro", message, tr);
        }
        setAssertFailed(true);
        appendLogRow("A", message, tr);
    }

    public static void logAssert(String message) {
        if (message == null) {
            return;
        }
        if (sLogLevel <= Log.VERBOSE || ConfigManager.urlConfig.isVerboseLogForced()) {
            Log.v("Repro", message);
        }
        setAssertFailed(true);
        appendLogRow("A", message, null);
    }

    /**
     * Traced by size: with 0 to 9999 rows the row is appended; at exactly 10000 a V marker row
     * replaces the message (still carrying tr's stack trace), giving 10001; above that everything
     * is dropped.
     */
    public static void appendLogRow(String level, String message, Throwable tr) {
        synchronized (lock) {
            // avoid huge log
            if (sLogs.length() > 10000) {
                return;
            } else if (sLogs.length() == 10000) {
                sLogs.put(createLogRow("V", "Stop logging because the log on current session has reached the MAX_LOG_LINES of rows", tr));
            } else {
                sLogs.put(createLogRow(level, message, tr));
            }
        }
    }

    public static boolean isAssertFailed() {
        synchronized (lock) {
            return sAssertFailed;
        }
    }

    public static void setConfig(JSONObject value) {
        synchronized (lock) {
            sConfig = JsonCopier.copyObject(value);
        }
    }

    public static void setAssertFailed(boolean value) {
        synchronized (lock) {
            sAssertFailed = value;
        }
    }

    /**
     * Levels at or below VERBOSE are ignored. For example, Log.VERBOSE (2) leaves the level
     * unchanged, while Log.INFO (4) sets it.
     */
    public static void setLogLevel(int level) {
        if (level <= Log.VERBOSE) {
            return;
        }

        sLogLevel = level;
    }

    /**
     * Everything is gathered under lock, so logs, events, config and the assert flag belong to one
     * moment. isAssertFailed re-enters the same lock, which Java monitors allow. A JSONException
     * stops filling, is reported, and the partly filled object is still returned.
     */
    public static JSONObject buildLogData(Date now) {

        JSONObject logData = new JSONObject();
        synchronized (lock) {
            try {
                logData.put("context", JsonCopier.copyObject(DateFormatter.buildSessionContext(null)));
                logData.put("user", buildUserProfile());
                logData.put("events", sEvents);
                logData.put("logs", JsonCopier.copyArray(sLogs));
                // org.json's put removes the key for a null value, so "config" is absent when no
                // config has been set.
                logData.put("config", sConfig);
                logData.put("stats", InternalState.summarize());
                logData.put("assert_failed", isAssertFailed());
                logData.put("created_at", ReproUtils.formatIsoDate(now));
            } catch (JSONException e) {
                ErrorReporter.logError("failed to build log data.");
            }
        }
        return logData;
    }

    /**
     * Reshapes a context object such as {"k":{"type":T,"value":V}} into
     * [{"name":"k","type":T,"value":V}]. An entry that is not an object or lacks type or value
     * throws, which ends the loop; entries already added are kept.
     */
    public static JSONArray buildUserProfile() {
        JSONArray userArray = new JSONArray();
        try {

            final JSONObject json = JsonCopier.copyObject(DateFormatter.getContextJson());

            final Iterator<String> keyIterator = json.keys();
            while (keyIterator.hasNext()) {
                final String key = keyIterator.next();

                final JSONObject value = json.getJSONObject(key);
                final JSONObject object = new JSONObject();
                object.put("name", key);
                object.put("type", value.get("type"));
                object.put("value", value.get("value"));
                userArray.put(object);
            }

        } catch (JSONException e) {
            ErrorReporter.logError("user profile json was broken. user profile not saved properly");
        }
        return userArray;
    }

    /**
     * Fresh arrays are assigned instead of clearing the old ones, so an events array already
     * placed in a built log stays unchanged.
     */
    public static void resetSession() {
        synchronized (lock) {
            sConfig = null;
            sLogs = new JSONArray();
            setAssertFailed(false);
            sEvents = new JSONArray();
        }
    }

    /**
     * Row keys: d is the UTC timestamp, l the level letter, m the message, and e, present only
     * with a throwable, its full printed stack trace.
     */
    public static JSONObject createLogRow(String level, String message, Throwable tr) {
        JSONObject row = new JSONObject();
        try {
            row.put("d", sDateFormat.format(new Date()));
            row.put("l", level);
            row.put("m", message);
            if (tr != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                tr.printStackTrace(pw);
                pw.flush();
                row.put("e", sw.toString());
            }
        } catch (JSONException e) {
            // The failure goes to stderr and the partly filled row is still returned and stored.
            e.printStackTrace();
        }
        return row;
    }

    public static void addEvent(JSONObject data) {
        synchronized (lock) {
            sEvents.put(JsonCopier.copyObject(data));
        }
    }

    /**
     * Opted-out users get no file at all. Otherwise the log is built and written while holding
     * lock, so appendLogRow callers wait for the write. The file is named log_ plus
     * formatCompactDate(now) plus .json. The stored elapsed milliseconds include any wait for the
     * lock.
     */
    public static void writeSessionLog() {

        if (!PrivacyConsent.isOptedIn()) {
            logVerbose("Didn't write SDK log to file: end user opted out.");
            return;
        }

        File parentDir = ReproUtils.getPendingUploadDir();
        long timeBegin = SystemClock.uptimeMillis();
        Date now = new Date();
        synchronized (lock) {
            try {
                ReproUtils.writeJson(Logger.buildLogData(now), new File(parentDir, "log_" + ReproUtils.formatCompactDate(now) + ".json"), true);
            } catch (IOException e) {
                ErrorReporter.logExceptionError("failed to write data to log file", e);
            }
        }
        long timeElapsed = SystemClock.uptimeMillis() - timeBegin;

        // update stats
        InternalState.setLastLogConsumedTime(timeElapsed);
    }
}
