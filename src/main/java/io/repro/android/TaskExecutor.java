/*
 * Runs one dedicated HandlerThread that is started in its own constructor, and the static instance
 * is created when the class loads. execute and schedule post Runnables to its looper, so tasks run
 * one at a time in posting order, subject to their delays. If getLooper returns null because the
 * thread is no longer alive, the task is logged and dropped.
 */
package io.repro.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class TaskExecutor extends HandlerThread {

    public static TaskExecutor instance = new TaskExecutor();
    public static TaskExecutor getInstance() {
        return instance;
    }
    public TaskExecutor() {
        super("io.repro.android.ReproThread");
        this.start();
    }
    public void execute(Runnable task) { postTask(task); }
    public void schedule(Runnable task, long delayMillis) { postTaskDelayed(task, delayMillis); }
    public void postTask(Runnable task) {
        Looper looper = getLooper();
        if (looper == null) {
            ErrorReporter.logError("ReproThread is not yet started or is not alive.");
            return;
        }
        // Each call makes a new Handler, but every Handler shares the same looper, so order is
        // kept.
        Handler reproHandler = new Handler(looper);
        reproHandler.post(task);
    }
    public void postTaskDelayed(Runnable task, long delayMillis) {
        Looper looper = getLooper();
        if (looper == null) {
            ErrorReporter.logError("ReproThread is not yet started or is not alive.");
            return;
        }
        Handler reproHandler = new Handler(looper);
        reproHandler.postDelayed(task, delayMillis);
    }
}
