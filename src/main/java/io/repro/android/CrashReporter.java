/*
 * Installs a default uncaught-exception handler that writes a JSON crash report for crashes on
 * SDK-named threads and then passes each exception on to the handler that was there before.
 * startSession and endSession keep a shared SessionState up to date, and startSession also enables
 * reporting, so nothing is written before the first session. writeCrashReport builds a CrashReport
 * from the session, thread and exception and saves it as crash_<compact date>.json in the pending
 * upload directory, but only when the end user has opted in.
 */
package io.repro.android;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import org.json.JSONObject;

public class CrashReporter {
    public static CrashHandler handler;
    public static SessionState session = new SessionState();
    public static boolean enabled;

    // install crash handler
    public static synchronized void installHandler() {
        // Installs at most once; the handler already present is kept so that it still receives
        // every exception.
        if (handler == null) {
            Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            handler = new CrashHandler(previousHandler);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    public static void reportCrash(Thread thread, Throwable throwable) {
        writeCrashReport(thread, throwable);
    }

    public static synchronized void startSession(Date startedAt, int sessionId) {
        // Stores a new Date, so later changes to the caller's object do not affect the session.
        session.startedAt = new Date(startedAt.getTime());
        session.isActive = true;
        session.sessionId = sessionId;
        // Turned on by the first session and not cleared by endSession, so crashes after a session
        // ends are still recorded.
        enabled = true;
    }

    public static synchronized void endSession() {
        // The end time overwrites startedAt, so a later report's log_started_at is the moment the
        // session ended.
        session.startedAt = new Date();
        session.isActive = false;
    }

    public static synchronized void writeCrashReport(Thread thread, Throwable throwable) {
        if (!enabled) {
            // do not handle crash before a session has been started.
            return;
        }

        File pendingUploadDir = ReproUtils.getPendingUploadDir();
        if (pendingUploadDir == null) {
            ErrorReporter.report("file_uploader dir should not be null.");
            return;
        }

        Date trackedAt = new Date();
        String dateStr = ReproUtils.formatCompactDate(trackedAt);
        // Throwable is caught so that building or writing the report cannot raise a new exception
        // inside the crash handler; the logger is flushed on both paths.
        try {
            CrashReport report = new CrashReport(trackedAt, session, thread, throwable);
            Logger.info("created crash report with file name: crash_" + dateStr);
            report.writeToFile("crash_" + dateStr);
            Logger.flush();
        } catch (Throwable e) {
            Logger.flush();
        }
    }

    /**
     * Crash handler
     */
    public static class CrashHandler implements Thread.UncaughtExceptionHandler {
        public Thread.UncaughtExceptionHandler previousHandler = null;

        public CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
            this.previousHandler = previousHandler;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // only report crashes on threads whose name starts with "io.repro".
            if (t.getName().startsWith("io.repro")) {
                reportCrash(t, e);
            }

            if (previousHandler != null) {
                previousHandler.uncaughtException(t, e);
            }
        }
    }

    /**
     * Collect session data
     */
    public static class SessionState {
        /**
         * -1 until startSession gives an ID; it is sent as the report's insight_id.
         */
        public int sessionId = -1;
        public Date startedAt = null;
        public boolean isActive = false;
    }

    public static class CrashReport {
        public JSONObject json = new JSONObject();

        /**
         * With a null date or session the constructor returns early and json stays empty; a
         * failure part-way leaves only the fields put so far.
         */
        public CrashReport(Date trackedAt, SessionState sessionState, Thread crashedThread, Throwable crashException) {
            if (trackedAt == null || sessionState == null) {
                ErrorReporter.report("need tracked_at and info for crash report");
                return;
            }

            Date normalizedTrackedAt = DateFormatter.normalize(trackedAt);
            Date logStartedAt = (sessionState.startedAt == null) ? null : DateFormatter.normalize(sessionState.startedAt);

            try {
                String reason = crashException == null ? "" : crashException.toString();
                json.put("reason", reason);

                String stack = "";
                if (crashException != null) {
                    StringWriter stackFileWriter = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(stackFileWriter);
                    // The full stack trace, including causes, is captured as text through a
                    // StringWriter.
                    crashException.printStackTrace(printWriter);
                    stack = stackFileWriter.toString();
                    printWriter.close();
                }

                json.put("type", "exception");
                json.put("tracked_at", ReproUtils.formatIsoDate(normalizedTrackedAt));
                json.put("insight_id", sessionState.sessionId);
                // The "production" flag is true when an installer package is recorded for the app.
                json.put("production", ConfigManager.hasInstaller());
                json.put("os", "android");
                json.put("os_version", ConfigManager.osVersion);
                json.put("sdk_version", SdkInfo.VERSION);
                json.put("idfv", DeviceId.getDeviceId());
                json.put("device", ConfigManager.deviceInfo);
                json.put("locale", ReproUtils.getLocaleString());
                json.put("thread_name", crashedThread == null ? "" : crashedThread.getName());
                json.put("thread_description", "");
                json.put("stack_trace", stack);
                json.put("log_started_at", logStartedAt != null ? ReproUtils.formatIsoDate(logStartedAt) : "");
                json.put("is_session_active", sessionState.isActive);
            } catch (Throwable e) {
                ErrorReporter.report("error when creating crash report", e);
            }
        }

        public void writeToFile(String filename) {
            // No file is written when the end user has not opted in; the report is simply dropped.
            if (!PrivacyConsent.isOptedIn()) {
                Logger.debug("Didn't write crash report to file: end user opted out.");
                return;
            }

            File file = new File(ReproUtils.getPendingUploadDir(), filename + ".json");
            try {
                ReproUtils.writeJson(this.json, file, true);
            } catch (IOException e) {
                Logger.error("Failed to write json to file", e);
            }
        }
    }
}
