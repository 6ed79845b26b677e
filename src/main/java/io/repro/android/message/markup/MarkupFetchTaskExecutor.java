/*
 * Adds markup-specific scheduling on top of TaskExecutor's queue, current entry and worker thread.
 * HIGHEST tasks pre-empt the running one and go to the head of the queue, while other tasks wait
 * at the tail. Callers can also empty the queue or prune the tasks for one message. Each of these
 * runs under the queue's monitor, so enqueueing and pruning don't race.
 */
package io.repro.android.message.markup;

import io.repro.android.Logger;
import io.repro.android.message.model.Message;

import java.util.Iterator;
import java.util.concurrent.Future;

public class MarkupFetchTaskExecutor<V> extends TaskExecutor<V> {

    @Override
    public Future<V> enqueue(TaskExecutor.Task<V> task, TaskExecutor.Priority priority) {
        TaskFuture<V> future = new TaskFuture<V>();
        QueueEntry<V> entry = new QueueEntry<V>(task, priority, future);

        synchronized (queue) {
            Logger.debug("MarkupFetchTaskExecutor#enqueueTask: task = " + entry);
            // A HIGHEST entry cancels and interrupts the running one, so a task sleeping before
            // its attempt wakes at once, and the new entry goes first in line.
            if (entry.priority == Priority.HIGHEST) {
                if (currentEntry != null) {
                    currentEntry.cancel();
                    workerThread.interrupt();
                    Logger.debug("MarkupFetchTaskExecutor#enqueueTask: cancelled running task = " + currentEntry);
                }
                queue.offerFirst(entry);
                Logger.debug("MarkupFetchTaskExecutor#enqueueTask: added to head");
            } else {
                queue.offerLast(entry);
                Logger.debug("MarkupFetchTaskExecutor#enqueueTask: added to tail");
            }

            // Starts a worker only when none exists; this happens while the queue lock is held, so
            // two enqueues cannot both start one.
            if (workerThread == null && !hasWorker()) {
                workerThread = new Thread(new Worker(), "io.repro.android.message.data.MarkupFetchTaskExecutor#enqueueTask");
                workerThread.start();
            }
        }

        return future;
    }

    public void clearQueue() {
        synchronized (queue) {
            // Cancels the running entry but, unlike enqueue, does not interrupt the worker thread.
            if (currentEntry != null) {
                currentEntry.cancel();
            }
            queue.clear();
        }
        Logger.debug("MarkupFetchTaskExecutor: Cleared fetching queue.");
    }

    public void cancelTasksFor(Message message, MarkupFetchTask task) {
        synchronized (queue) {
            // Cancel current task
            if (currentEntry.task instanceof MarkupFetchTask) {
                MarkupFetchTask t = (MarkupFetchTask)currentEntry.task;
                // The running task is cancelled only if it is a LOWEST-priority fetch for the same
                // message id and is not the caller's own task.
                if (t.getMessage().getId().equals(message.getId()) &&
                        currentEntry.priority == Priority.LOWEST && !t.isSameTask(task)) {
                    currentEntry.cancel();
                }
            }
            // Cancel pending tasks for given message simply
            Iterator<QueueEntry<V>> iterator = queue.iterator();
            while (iterator.hasNext()) {
                QueueEntry<V> entry = iterator.next();
                if (entry.task instanceof MarkupFetchTask) {
                    MarkupFetchTask t = (MarkupFetchTask)entry.task;
                    // Pending entries with a matching id are removed at any priority, except one
                    // equal to the caller's task by isSameTask.
                    if (t.getMessage().getId().equals(message.getId()) && !t.isSameTask(task)) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
