package unnamed;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.Detector;

import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps one Presenter per item id. A Factory creates the Presenter for ids that are not in the cache yet; a Presenter
 * is destroyed once its id has been missing from maxRetries updates in a row.
 *
 * @param <T>The data type.
 */
public class ObjectCache<T> implements Detector.Processor<T> {

    /**
     * Must be non-null; the Builder rejects a null factory before any update runs.
     */
    public Factory<T> factory;

    /**
     * The entries of this cache
     */
    public SparseArray<CacheEntry> entries = new SparseArray<>();

    public int maxRetries = 3;

    /**
     * A CacheEntry holds the Presenter bound to an id and the number of consecutive updates that id was missing from.
     */
    public final class CacheEntry {

        public int usageCount = 0;

        public Tracker<T> presenter;

    }

    /**
     * Updates all attached presenters
     *
     * @param snapshot
     */
    @Override
    public void receiveDetections(Detector.Detections<T> snapshot) {
        SparseArray<T> items = snapshot.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            int key = items.keyAt(i);
            T item = items.valueAt(i);
            // Only new ids get a presenter; existing ones are left for the update pass below.
            if (entries.get(key) == null) {
                CacheEntry entry = new CacheEntry();
                // Create the presenter
                entry.presenter = factory.create(item);
                entry.presenter.onNewItem(key, item);
                entries.append(key, entry);
            }
        }

        SparseArray<T> currentItems = snapshot.getDetectedItems();

        Set<Integer> destroyed = new HashSet<>();

        // Count another miss for entries whose id is not in the snapshot
        for (int i = 0; i < entries.size(); i++) {
            int entryId = entries.keyAt(i);
            if (currentItems.get(entryId) == null) {
                CacheEntry entry = entries.valueAt(i);
                entry.usageCount++;
                // With maxRetries 3, an id missing from three updates in a row has its presenter
                // destroyed on the third.
                if (entry.usageCount >= maxRetries) {
                    entry.presenter.onDone();
                    destroyed.add(entryId);
                } else {
                    entry.presenter.onMissing(snapshot);
                }

            }
        }
        // Remove entries that are ready to be destroyed
        for (Integer integer : destroyed) {
          entries.delete(integer);
        }

        // Now update Presenters with values, and reset usage count
        items = snapshot.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            int key = items.keyAt(i);
            T item = items.valueAt(i);
            // Every snapshot id has an entry here, since the first loop created missing ones and
            // destroyed ids were absent from the snapshot.
            CacheEntry entry = entries.get(key);
            entry.usageCount = 0;
            entry.presenter.onUpdate(snapshot, item);
        }
    }

    @Override
    public void release() {
      for (int i = 0; i < entries.size(); i++) {
        entries.valueAt(i).presenter.onDone();
      }
      entries.clear();
    }

    /**
     * Builder for the cache
     */
    public static class Builder<T> {

        /**
         * The instance being built
         */
        public ObjectCache<T> pool = new ObjectCache<>();

        /**
         * Constructs a new builder
         */
        public Builder(Factory<T> factory) {
            if (factory == null) {
                throw new IllegalArgumentException("No factory supplied.");
            }
            pool.factory = factory;
        }

        /**
         * Returns the built cache
         */
        public ObjectCache<T> build() {
            return pool;
        }
    }

    /**
     * A Factory method enables a cache to create new presenters based on existing data
     */
    public interface Factory<T> {

        /**
         * Creates a new presenter
         *
         * @param data The data
         * @return a new presenter.
         */
        Tracker<T> create(T data);

    }

}
