/*
 * Task continuation that reports the stored pair and the finished task to the RequestDeduplicator,
 * then returns that task unchanged so later continuations see the same result.
 */
package unnamed;

import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class PairCallback implements Continuation {
    public final RequestDeduplicator tracker;
    public final Pair pairValue;

    public PairCallback(RequestDeduplicator tracker, Pair pairValue) {
        this.tracker = tracker;
        this.pairValue = pairValue;
    }

    @Override
    public final Object then(Task task) throws Exception {
        this.tracker.onRequestFinished(this.pairValue, task);
        return task;
    }
}
