package io.repro.android.message.markup;

import androidx.annotation.NonNull;

import io.repro.android.ErrorReporter;
import io.repro.android.Logger;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs jobs one at a time on a single worker thread. Jobs judged equivalent by Job.isEquivalentTo
 * share one execution, and every caller's future receives the same result.
 */
public class TaskExecutor<V> {

  public interface Job<V> {
    void cancel();

    V compute();

    /**
     * Used through Task.equals for merging and queue lookups, so hashCode must agree with it.
     */
    boolean isEquivalentTo(Job job);

    int hashCode();
  }

  public static class Task<V> {
    public Job<V> job;
    public Priority priority;
    public LinkedList<TaskFuture<V>> callbacks = new LinkedList<>();
    public boolean cancelled = false;

    public Task(Job<V> job, Priority priority, TaskFuture<V> callback) {
      this.job = job;
      this.priority = priority;
      this.callbacks.add(callback);
    }

    /**
     * Moves other's callbacks into this task and raises priority to HIGHEST if other had it;
     * priority is never lowered. other.callbacks becomes null, so other must not be run or merged
     * again.
     */
    public void mergeFrom(Task<V> other) {
      if (other.priority == Priority.HIGHEST) {
        priority = Priority.HIGHEST;
      }
      callbacks.addAll(other.callbacks);
      other.callbacks = null;
    }

    public void setCancelled(boolean b) {
      cancelled = b;
    }

    /**
     * Always reports success. The cancelled flag makes the worker drop this run's result. The flag
     * is cleared when the task is taken from the queue again.
     */
    public boolean cancel() {
      job.cancel();
      cancelled = true;
      return true;
    }

    public boolean isCancelled() {
      return cancelled;
    }

    @Override
    public boolean equals(Object o) {
      if (Task.class.equals(o.getClass())) {
        return job.isEquivalentTo(((Task) o).job);
      } else {
        return super.equals(o);
      }
    }

    @Override
    public int hashCode() {
      return job.hashCode();
    }

    @Override
    public String toString() {
      return priority + "#" + job + "#" + callbacks;
    }

    public static LinkedList getCallbacks(Task task) {
      return task.callbacks;
    }
  }

  /**
   * One-shot future completed by setResult. Cancellation is not supported, and both cancel methods
   * return false.
   */
  public static class TaskFuture<V> implements Future<V> {

    public final CountDownLatch latch = new CountDownLatch(1);
    public final Object lock = new Object();
    public V result;

    public TaskFuture() {}

    /**
     * The latch count-down comes after the write, so get() sees the result once await returns.
     */
    public void setResult(V result) {
      Logger.logVerbose("setResult " + this);
      synchronized (lock) {
        this.result = result;
      }
      latch.countDown();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
      ErrorReporter.logError("not supported");
      return false;
    }

    @Override
    public boolean isCancelled() {
      ErrorReporter.logError("not supported");
      return false;
    }

    @Override
    public boolean isDone() {
      return latch.getCount() <= 0;
    }

    @Override
    public V get()
        throws InterruptedException {
      V ret;
      Logger.logVerbose("await before " + this);
      latch.await();
      Logger.logVerbose("await after " + this);
      synchronized (lock) {
        ret = result;
      }
      return ret;
    }

    @Override
    public V get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, TimeoutException {
      V ret;
      Logger.logVerbose("await before " + this);
      boolean countedDown = latch.await(timeout, unit);
      Logger.logVerbose("await after " + this);
      synchronized (lock) {
        if (countedDown) {
          ret = result;
        } else {
          throw new TimeoutException();
        }
      }
      return ret;
    }
  }

  public enum Priority {
    HIGHEST,
    LOWEST,
  }

  public final LinkedList<Task<V>> queue = new LinkedList<>();

  public Task<V> currentTask;
  public boolean running = false;
  public Thread worker;

  public Future<V> enqueue(Job<V> job, Priority priority) {
    TaskFuture<V> taskFuture = new TaskFuture<>();
    Task<V> task = new Task<>(job, priority, taskFuture);
    synchronized (queue) {
      Logger.logVerbose("enqueueTask: task = " + task);
      // A request equivalent to the running job adds its future to that run instead of queuing
      // again.
      if (currentTask != null && currentTask.equals(task)) {
        currentTask.mergeFrom(task);
        Logger.logVerbose("enqueueTask: merged to running task = " + currentTask);
      } else if (task.priority == Priority.HIGHEST) {
        // a highest-priority task preempts the running one, which is requeued at the head
        if (currentTask != null && currentTask.cancel()) {
          queue.offerFirst(currentTask);
          Logger.logVerbose("enqueueTask: cancelled running task = " + currentTask);
        }
        // The new task takes over the queued equivalent's callbacks and goes to the head, ahead of
        // the preempted task.
        if (queue.contains(task)) {
          int i = queue.indexOf(task);
          task.mergeFrom(queue.remove(i));
          Logger.logVerbose("enqueueTask: merged another task = " + task);
        }
        queue.offerFirst(task);
        Logger.logVerbose("enqueueTask: added to head");
      } else if (task.priority == Priority.LOWEST) {
        // An equivalent queued task keeps its place and priority and only gains this future.
        if (queue.contains(task)) {
          int i = queue.indexOf(task);
          Task<V> mergedFrom = queue.get(i);
          mergedFrom.mergeFrom(task);
          Logger.logVerbose("enqueueTask: merged by another task = " + mergedFrom);
        } else {
          queue.offerLast(task);
          Logger.logVerbose("enqueueTask: added to tail");
        }
      }
      // This check runs under the queue lock, the same lock under which the worker clears itself
      // once the queue is empty. A task added after the worker's last poll therefore starts a new
      // worker.
      if (worker == null && !isRunning()) {
        worker = new Thread(new TaskWorker(), "io.repro.android.message.data.TaskExecutor#enqueueTask");
        worker.start();
      }
    }
    return taskFuture;
  }

  public class TaskWorker implements Runnable {

    @Override
    public void run() {
      while (true) {
        Job<V> job;
        synchronized (queue) {
          Task<V> taskToRun = queue.pollFirst();
          if (taskToRun != null) {
            currentTask = taskToRun;
            Logger.logVerbose("execution start: " + currentTask);
            taskToRun.setCancelled(false);
            job = taskToRun.job;
          } else {
            worker = null;
            return;
          }
        }
        // the job runs outside the lock so that new tasks can be enqueued meanwhile
        V result = job.compute();
        synchronized (queue) {
          Logger.logVerbose("execution end: " + currentTask);
          // A preempted run delivers nothing. Its futures complete when the requeued task runs
          // again.
          if (!currentTask.isCancelled()) {
            LinkedList<TaskFuture<V>> callbacks = Task.getCallbacks(currentTask);
            for (TaskFuture<V> callback : callbacks) {
              callback.setResult(result);
            }
          } else {
            Logger.logVerbose("execution was cancelled: " + currentTask);
          }
          currentTask = null;
        }
      }
    }
  }

  public synchronized boolean isRunning() {
    return running;
  }
}
