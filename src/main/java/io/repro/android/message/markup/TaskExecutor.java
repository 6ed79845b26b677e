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
 * Runs tasks one at a time on a single worker thread, HIGHEST priority first; each caller gets a
 * future for its task's result.
 */
public class TaskExecutor<V> {

  /**
   * A unit of work run by the worker. Tasks that are the same (isSameTask) fetch the same data.
   */
  public interface Task<V> {
    boolean isSameTask(Task task);

    void cancel();

    V call();
  }

  /**
   * A queued task with its priority and the future that receives its result.
   */
  public static class QueueEntry<V> {
    public final Task<V> task;
    public final Priority priority;
    public final TaskFuture<V> future;
    public volatile boolean cancelled = false;

    public QueueEntry(Task<V> task, Priority priority, TaskFuture<V> future) {
      this.task = task;
      this.priority = priority;
      this.future = future;
    }

    public void cancel() {
      cancelled = true;
      task.cancel();
    }

    @Override
    public String toString() {
      return priority + "#" + task;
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

  public final LinkedList<QueueEntry<V>> queue = new LinkedList<>();

  public QueueEntry<V> currentEntry;
  public Thread workerThread;

  /**
   * Queues the task (HIGHEST at the head, others at the tail) and starts the worker if none runs.
   */
  public Future<V> enqueue(Task<V> task, Priority priority) {
    TaskFuture<V> future = new TaskFuture<>();
    QueueEntry<V> entry = new QueueEntry<>(task, priority, future);
    synchronized (queue) {
      if (priority == Priority.HIGHEST) {
        queue.offerFirst(entry);
      } else {
        queue.offerLast(entry);
      }
      if (workerThread == null && !hasWorker()) {
        workerThread = new Thread(new Worker(), "io.repro.android.message.data.TaskExecutor#enqueueTask");
        workerThread.start();
      }
    }
    return future;
  }

  /**
   * Runs queued entries one at a time until the queue is empty. A cancelled entry's future gets
   * null, so no caller waits for a result that will not come.
   */
  public class Worker implements Runnable {

    @Override
    public void run() {
      while (true) {
        QueueEntry<V> entry;
        synchronized (queue) {
          entry = queue.pollFirst();
          if (entry == null) {
            currentEntry = null;
            workerThread = null;
            return;
          }
          currentEntry = entry;
          Logger.logVerbose("execution start: " + entry);
        }
        // Clears an interrupt meant for the previous entry.
        Thread.interrupted();
        V result = null;
        try {
          result = entry.cancelled ? null : entry.task.call();
        } catch (RuntimeException e) {
          ErrorReporter.logExceptionError("task failed: " + entry, e);
        }
        synchronized (queue) {
          currentEntry = null;
        }
        entry.future.setResult(entry.cancelled ? null : result);
        Logger.logVerbose("execution end: " + entry);
      }
    }
  }

  public boolean hasWorker() {
    synchronized (queue) {
      return workerThread != null && workerThread.isAlive();
    }
  }
}
