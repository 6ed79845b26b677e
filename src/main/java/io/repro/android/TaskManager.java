/*
 * Tracks the app's activities grouped by Android task id, fed by activity lifecycle callbacks.
 * onActivityStarted pushes an entry onto its task's stack, creating the Task if needed, and makes
 * that task current. Resume and pause change the state of the most recent entry for the activity,
 * and stop removes that entry and clears currentTask when the current task empties.
 * getResumedActivity returns the topmost resumed entry of the current task. The static list and
 * currentTask are shared, and every lifecycle method is synchronized on the class.
 */
package io.repro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TaskManager {

    /**
     * A new entry always starts as Started; only Task.resumeActivity and pauseActivity change its
     * state.
     */
    public static final class ActivityEntry {
        public enum ActivityState {
            Started,
            Resumed,
            Paused;
        }

        public Activity activity;
        public ActivityState state;

        public ActivityEntry(Activity activity) {
            this.activity = activity;
            this.state = ActivityState.Started;
        }
    }

    public static final class Task {

        /**
         * TaskManager.Task is a collection of running activities in a single task.
         */

        public final Stack<ActivityEntry> activities = new Stack<ActivityEntry>();
        public final int taskId;

        public Task(int taskId) {
            this.taskId = taskId;
        }

        @NonNull
        public static Stack<ActivityEntry> getActivities(Task task) {
            return task.activities;
        }

        public int getSize() {
            return this.activities.size();
        }

        @Nullable
        private ActivityEntry findEntry(final Activity activity) {
            return (ActivityEntry) TaskManager.findLast(this.activities, new Matcher2<ActivityEntry>() {
                @Override
                public boolean matches(ActivityEntry entry) {
                    return entry.activity.equals(activity);
                }
            });

        }

        public void pushActivity(Activity activity) {
            Logger.logVerbose("TaskManager.Task(" + taskId + "): push " + activity.getLocalClassName() + " to stack");
            activities.push(new ActivityEntry(activity));
        }

        /**
         * Removes only the most recent entry for the activity and does nothing when none exists.
         */
        public void removeActivity(Activity activity) {
            ActivityEntry entry = findEntry(activity);
            if (entry != null) {
                Logger.logVerbose("TaskManager.Task(" + taskId + "): remove " + activity.getLocalClassName() + " from stack");
                activities.remove(entry);
            }
        }

        public void resumeActivity(Activity activity) {
            ActivityEntry entry = findEntry(activity);
            if (entry != null) {
                Logger.logVerbose("TaskManager.Task(" + taskId + "): resume " + activity.getLocalClassName());
                entry.state = ActivityEntry.ActivityState.Resumed;
            }
        }

        public void pauseActivity(Activity activity) {
            ActivityEntry entry = findEntry(activity);
            if (entry != null) {
                Logger.logVerbose("TaskManager.Task(" + taskId + "): pause " + activity.getLocalClassName());
                entry.state = ActivityEntry.ActivityState.Paused;
            }
        }
    }

    public interface Matcher2 <T> {
        boolean matches(T object);
    }

    /**
     * Tasks are added in onActivityStarted and removed only there, when the system reports no app
     * task for the id. A task whose stack empties stays in the list.
     */
    public static final ArrayList<Task> tasks = new ArrayList<>();
    public static Task currentTask;

    /**
     * Below API 21 this always returns true without checking. Otherwise it looks for the task id
     * among getAppTasks and returns false when it is absent or a SecurityException is thrown. The
     * result is boxed and unboxed by its caller.
     */
    public static Boolean hasAppTask(final Activity activity) {
        if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            return true;
        }

        final int taskId = activity.getTaskId();
        ActivityManager taskManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            ActivityManager.AppTask appTask = findFirst(taskManager.getAppTasks(), new Matcher2<ActivityManager.AppTask>() {
                @SuppressLint("NewApi")
                @Override
                public boolean matches(ActivityManager.AppTask object) {
                    return object.getTaskInfo().id == taskId;
                }
            });

            if (appTask == null) {
                return false;
            } else {
                return true;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Linear scan from index 0 that returns the first match, or null when nothing matches or the
     * list is empty.
     */
    public static <T, L extends List<T>> T findFirst(
              L list
            , Matcher2<T> matcher
    ) {
        int N = list.size();
        for (int i = 0; i < N; ++i) {
            T item = list.get(i);
            if (matcher.matches(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Raw-typed wrapper around findLastMatch; callers cast the returned Object themselves, as
     * findEntry does.
     */
    public static Object findLast(List list, Matcher2 matcher) {
        return findLastMatch(list, matcher);
    }

    /**
     * Scans from the end and returns the last match. For entries [A Resumed, B Paused, C Resumed]
     * and a Resumed matcher, it returns C; an empty list gives null.
     */
    public static <T, L extends List<T>> T findLastMatch(
              L list
            , Matcher2<T> matcher
    ) {
        for (int i = list.size() - 1; i >= 0; --i) {
            T item = list.get(i);
            if (matcher.matches(item)) {
                return item;
            }
        }
        return null;
    }

    public static synchronized Task findTask(final int taskId) {
        return findFirst(tasks, new Matcher2<Task>() {
            @Override
            public boolean matches(Task object) {
                return object.taskId == taskId;
            }
        });
    }

    /**
     * Returns false for a null activity or a task id of -1. If the system reports no app task for
     * the id, any recorded Task with that id is dropped and the activity is ignored. Otherwise the
     * activity is pushed onto a new or existing Task, which becomes currentTask even when another
     * task was current.
     */
    public static synchronized boolean onActivityStarted(final Activity activity) {
        if (activity == null) {
            return false;
        }

        final int taskId = activity.getTaskId();
        if (taskId == -1) {
            return false;
        }

        Task task = findTask(taskId);
        if (!hasAppTask(activity)) {
            if (task != null) {
                tasks.remove(task);
            }
            Logger.logVerbose("TaskManager: ignore " + activity.getLocalClassName() + " while starting");
            return false;
        }

        if (task == null) {
            task = new Task(taskId);
            TaskManager.tasks.add(task);
            String msg = "TaskManager: new task(" + task.taskId + ") found";
            Logger.logVerbose(msg);
        } else {
            // An existing but empty task is only logged and then reused.
            int N = task.getSize();
            if (N == 0) {
                String msg = "TaskManager: found task(" + task.taskId + ") that has empty stack. " +
                        "this type of task might be associated with the other application.";
                Logger.logVerbose(msg);
            }
        }
        task.pushActivity(activity);
        Logger.logVerbose("TaskManager: current running task id = " + task.taskId);
        TaskManager.currentTask = task;
        return true;
    }

    /**
     * An unknown task is logged as an error and returns false. A known task returns true even when
     * it holds no entry for the activity, in which case nothing changes.
     */
    public static synchronized boolean onActivityResumed(Activity activity) {
        if (activity == null) {
            ErrorReporter.logError("activity should not be null");
            return false;
        }

        final int taskId = activity.getTaskId();
        if (taskId == -1) {
            return false;
        }

        Task task = findTask(taskId);
        if (task == null) {
            ErrorReporter.logError("TaskManager: ignore " + activity.getLocalClassName() + " while resuming");
            return false;
        }
        task.resumeActivity(activity);
        return true;
    }

    /**
     * Mirrors onActivityResumed but marks the entry Paused.
     */
    public static synchronized boolean onActivityPaused(Activity activity) {
        if (activity == null) {
            ErrorReporter.logError("activity should not be null");
            return false;
        }

        final int taskId = activity.getTaskId();
        if (taskId == -1) {
            return false;
        }

        Task task = findTask(taskId);
        if (task == null) {
            ErrorReporter.logError("TaskManager: ignore " + activity.getLocalClassName() + " while pausing");
            return false;
        }
        task.pauseActivity(activity);
        return true;
    }

    /**
     * After removing the entry, currentTask is cleared only when this task is the current one and
     * is now empty. Stopping an activity in another task leaves currentTask unchanged.
     */
    public static synchronized boolean onActivityStopped(Activity activity) {
        if (activity == null) {
            ErrorReporter.logError("activity should not be null");
            return false;
        }

        final int taskId = activity.getTaskId();
        if (taskId == -1) {
            return false;
        }

        Task task = findTask(taskId);
        if (task == null) {
            ErrorReporter.logError("TaskManager: ignore " + activity.getLocalClassName() + " while stopping");
            return false;
        }

        task.removeActivity(activity);

        if (task.getSize() == 0 && TaskManager.currentTask == task) {
            Logger.logVerbose("TaskManager: current running task id = (nothing)");
            TaskManager.currentTask = null;
        }
        return true;
    }

    public static synchronized boolean hasActiveTask() {
        return TaskManager.currentTask != null && TaskManager.currentTask.getSize() != 0;
    }

    /**
     * Returns null when there is no current task or when no entry in it is Resumed, for example
     * after every activity has been paused.
     */
    public static synchronized Activity getResumedActivity() {
        if (TaskManager.currentTask == null) {
            return null;
        }
        Task task = TaskManager.currentTask;
        ActivityEntry entry = findLastMatch(Task.getActivities(task), new Matcher2<ActivityEntry>() {
            @Override
            public boolean matches(ActivityEntry object) {
                return object.state == ActivityEntry.ActivityState.Resumed;
            }
        });
        if (entry == null) {
            return null;
        }
        return entry.activity;
    }
}
