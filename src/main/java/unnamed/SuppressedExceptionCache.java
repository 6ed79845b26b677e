/*
 * Thread-safe map from a throwable to its list of suppressed throwables, created on first request
 * and shared afterwards.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressedExceptionCache {
    private final ConcurrentHashMap<WeakThrowableKey, List<Throwable>> suppressedLists = new ConcurrentHashMap<>(16, 0.75f, 10);
    private final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

    public final List<Throwable> getSuppressedList(Throwable source, boolean create) {
        // Polled references are removed as map keys first, so entries whose key was enqueued are
        // dropped before each lookup.
        for (Reference poll = this.referenceQueue.poll(); poll != null; poll = this.referenceQueue.poll()) {
            this.suppressedLists.remove(poll);
        }
        List<Throwable> list = this.suppressedLists.get(new WeakThrowableKey(source, null));
        if (list != null) {
            return list;
        }
        Vector<Throwable> vector = new Vector<>(2);
        // putIfAbsent settles races: concurrent callers all get whichever list was stored first.
        List<Throwable> putIfAbsent = this.suppressedLists.putIfAbsent(new WeakThrowableKey(source, this.referenceQueue), vector);
        return putIfAbsent == null ? vector : putIfAbsent;
    }
}
