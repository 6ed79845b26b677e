package unnamed;

import android.util.Pair;

/**
 * Continuation that removes the pending entry for pairValue once the task finishes, then passes
 * the same task on unchanged.
 */
public final class PairCallback implements TaskContinuation {
    public final RequestDeduplicator tracker;
    public final Pair pairValue;

    public PairCallback(RequestDeduplicator tracker, Pair pairValue) {
        this.tracker = tracker;
        this.pairValue = pairValue;
    }

    @Override
    public final Object then(PendingTask task) throws Exception {
        this.tracker.removePending(this.pairValue, task);
        return task;
    }
}
