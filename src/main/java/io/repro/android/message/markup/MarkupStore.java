/*
 * Serves message markup from one shared store. The store holds an LRU memory cache plus two task
 * queues, one for markup downloads and one for Silver Egg recommendation requests.
 * fetchMarkupUrgent checks the cache, then starts one or two short-lived threads that enqueue
 * HIGHEST tasks, wait up to 1000 ms on their futures and count down a latch. The caller waits at
 * most 1100 ms and gets markup with any recommendation attached, or null. prefetch instead queues
 * four LOWEST retry attempts that fill the cache in the background, and evictStale prunes the
 * cache against a current message list.
 */
package io.repro.android.message.markup;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.LruCache;

import androidx.annotation.Nullable;

import io.repro.android.ErrorReporter;
import io.repro.android.InternalState;
import io.repro.android.Logger;
import io.repro.android.message.model.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MarkupStore {

    public final MarkupFetchTaskExecutor<MarkupData> markupTasks = new MarkupFetchTaskExecutor<>();
    public final MarkupFetchTaskExecutor<SilverEggRecommendation> silverEggTasks = new MarkupFetchTaskExecutor<>();
    /**
     * Created lazily by getInstance, whose static synchronization yields one store even when first
     * called from several threads.
     */
    public static MarkupStore instance;

    public MarkupMemoryCache memoryCache = new MarkupMemoryCache(10);    // holds max 10 messages

    public static synchronized MarkupStore getInstance() {
        if (instance == null) {
            instance = new MarkupStore();
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Nullable
    public MarkupData fetchMarkupUrgent(final Message message, String template, String placeholder, boolean useCache) {
        if (useCache) {
            MarkupData cachedData = this.getCachedMarkup(message);
            if (cachedData != null) {
                return cachedData;
            }
        }

        // One-element arrays let the anonymous runnables hand their results back to this method.
        final MarkupData[] markupDataHolder = new MarkupData[1];
        final MarkupStore.SilverEggRecommendation[] silverEggRecommendationsHolder = new MarkupStore.SilverEggRecommendation[1];
        CountDownLatch latch;

        if (SilverEggSupport.isSilverEggEnabled(message)) {
            SilverEggSupport.UrlBuilder urlBuilder = SilverEggSupport.UrlBuilder.create()
                    .setSilverEggUrl(template)
                    .setRecommendationUrl(placeholder);
            // Two counts: the latch opens only after both the markup thread and the recommendation
            // thread have finished.
            latch = new CountDownLatch(2);
            Thread markupThread = new Thread(createMarkupRunnable(message, useCache, latch, markupDataHolder), "io.repro.android.message.data.fetchMarkupUrgent.call-message-api");
            Thread silverEggTaskThread = new Thread(createSilverEggRunnable(message, urlBuilder, latch, silverEggRecommendationsHolder), "io.repro.android.message.data.fetchMarkupUrgent.call-silver-egg-api");
            markupThread.start();
            silverEggTaskThread.start();
        } else {
            latch = new CountDownLatch(1);
            new Thread(createMarkupRunnable(message, useCache, latch, markupDataHolder), "io.repro.android.message.data.fetchMarkupUrgent.call-message-api").start();
        }

        try {
            // The await result is ignored: when time runs out, the holders are read as they are,
            // and an unfinished fetch leaves its holder null.
            latch.await(1100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }

        if (markupDataHolder[0] == null) {
            return null;
        }
        // For Silver Egg messages a missing recommendation fails the whole call, even when markup
        // arrived.
        if (SilverEggSupport.isSilverEggEnabled(message) && silverEggRecommendationsHolder[0] == null) {
            return null;
        }

        MarkupData markupData = markupDataHolder[0];
        // For other messages the holder is null, so silverEgg becomes null and buildMarkup returns
        // the plain markup.
        MarkupData.setSilverEgg(markupData, silverEggRecommendationsHolder[0] /* Might be null */);
        return markupData;
    }

    /**
     * Returns an entry only if it is present and its updatedAt is not earlier than the message's.
     */
    private MarkupData getCachedMarkup(Message message) {
        synchronized (this) {
            MarkupData cachedMarkupData = getMemoryCachedMarkup(message);
            if (cachedMarkupData == null) {
                Logger.debug("MarkupStore: The message cache data could not be found. Try to download the message. (ID: " + message.getId() + ")");
                return null;
            }

            if (!cachedMarkupData.isUpToDate(message)) {
                Logger.debug("MarkupStore: A cached message was found, but it was not up to date. Try to download the message. (ID: " + message.getId() + ")");
                return null;
            }

            return cachedMarkupData;
        }
    }

    public MarkupData getMarkup(Message message) {
        // Always uses the cache and passes no template or placeholder.
        return fetchMarkupUrgent(message, null /* template */, null /* placeholder */, true /* use cache */);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void evictStale(List<Message> messages) {
        // LruCache.snapshot returns a copy, so removing keys from it only marks entries to keep
        // and leaves the cache itself untouched.
        Map<String, MarkupData> map = memoryCache.snapshot();
        for (Message message : messages) {
            if (map.containsKey(message.getId())) {
                MarkupData cachedMessage = map.get(message.getId());
                try {
                    if (!cachedMessage.parseUpdatedAt().before(message.getUpdatedAtDate())) {
                        map.remove(message.getId());
                    }
                } catch (NullPointerException e) {
                    ErrorReporter.report("MarkupStore: Failed to compare dates. (ID: " + message.getId() + ")");
                }
            }
        }

        for (String staleKey : map.keySet()) {
            memoryCache.removeMarkup(staleKey);
        }
    }

    public void clear() {
        // Empties both queues and cancels their running tasks; the memory cache is left as it is.
        this.markupTasks.clearQueue();
        this.silverEggTasks.clearQueue();
    }

    public void cancelPrefetchTasks(Message message, MarkupFetchTask task) {
        this.markupTasks.cancelTasksFor(message, task);
    }

    public void prefetch(Message message) {
        // Non-prefetch targets and Silver Egg messages are skipped.
        if (!message.isPrefetchTarget() || SilverEggSupport.isSilverEggEnabled(message)) {
            return;
        }

        if (getCachedMarkup(message) != null) {
            return;
        }

        // Queues attempts 1 to 4 at the tail, in order. Their waits are 0, 3000, 10000 and 30000
        // ms and their timeouts 1000, 1000, 2000 and 3000 ms. The first success cancels the
        // remaining attempts, and any attempt that finds the cache filled returns at once.
        for (int attempt = 1; attempt <= 4; attempt += 1) {
            MarkupFetchTask task = new MarkupFetchTask(message, TaskExecutor.Priority.LOWEST, attempt);
            this.markupTasks.enqueue(task, TaskExecutor.Priority.LOWEST);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public MarkupData getMemoryCachedMarkup(Message message) {
        MarkupData cachedData = null;

        // Only HTML messages are looked up; every other format misses.
        if (message.getFormat() != Message.Format.HTML) {
            return null;
        }

        Logger.debug("MarkupStore: Try to find cached message from the memory cache. (ID: " + message.getId() + ")");
        cachedData = memoryCache.get(message.getId());
        Logger.debug((cachedData == null ? "MarkupStore: Cached data does not exist in the memory cache. (ID: " : "MarkupStore: Cached data finding was successful. (ID: ") + message.getId() + ")");

        return cachedData;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public MarkupData putMarkup(String id, MarkupData markupData) {
        return memoryCache.put(id, markupData);
    }

    /**
     * Builds the recommendation URL, enqueues a HIGHEST fetch and waits up to 1000 ms for it. The
     * latch is counted down after that wait whether the fetch succeeded, timed out or threw.
     */
    private Runnable createSilverEggRunnable(final Message message, final SilverEggSupport.UrlBuilder urlBuilder, final CountDownLatch latch, final MarkupStore.SilverEggRecommendation[] holder) {
        return new Runnable() {
            @Override
            public void run() {
                if (SilverEggSupport.isSilverEggEnabled(message)) {
                    String recommendationUrl = SilverEggSupport.buildRecommendationUrl(message, urlBuilder);
                    SilverEggFetchTask task = new SilverEggFetchTask(message, recommendationUrl);
                    Future<MarkupStore.SilverEggRecommendation> future = getSilverEggTasks().enqueue(task, TaskExecutor.Priority.HIGHEST);

                    try {
                        holder[0] = future.get(1000, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException e) {
                        Logger.debug("MarkupStore: Fetching Silver Egg recommendation info timeout: (ID: " + message.getId() + ")", e);
                    } catch (Exception e) {
                        Logger.debug("MarkupStore: An error occurred while fetching Silver Egg recommendation info: (ID: " + message.getId() + ")", e);
                    }
                }

                latch.countDown();
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private Runnable createMarkupRunnable(final Message message, final boolean shouldCache, final CountDownLatch latch, final MarkupData[] holder) {
        return new Runnable() {
            @Override
            public void run() {
                MarkupFetchTask task = new MarkupFetchTask(message, TaskExecutor.Priority.HIGHEST, 0);
                Future<MarkupData> future = getMarkupTasks().enqueue(task, TaskExecutor.Priority.HIGHEST);

                try {
                    holder[0] = future.get(1000, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    Logger.debug("MarkupStore: Fetching markup string timed out: (ID: " + message.getId() + ")", e);
                    InternalState.addApiTimeout(message.getId());
                } catch (Exception e) {
                    Logger.debug("MarkupStore: An error occurred while fetching markup string: (ID: " + message.getId() + ")", e);
                }

                // Stored only when shouldCache is true and the data has markup; for non-Silver Egg
                // messages the task itself may already have cached it.
                if (holder[0] != null && holder[0].hasMarkup() && shouldCache) {
                    memoryCache.put(message.getId(), holder[0]);
                    Logger.debug("MarkupStore: Succeeded to do caching (ID: " + message.getId() + ")");
                } else {
                    if (shouldCache) {
                        Logger.debug("MarkupStore: Failed to do caching (ID: " + message.getId() + ")");
                    }
                }

                latch.countDown();
            }
        };
    }

    private MarkupFetchTaskExecutor<MarkupData> getMarkupTasks() {
        return markupTasks;
    }

    private MarkupFetchTaskExecutor<SilverEggRecommendation> getSilverEggTasks() {
        return silverEggTasks;
    }

    // LruCache is available from API Level 12.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static class MarkupMemoryCache extends LruCache<String, MarkupData> {
        /**
         * maxSize counts entries, since LruCache's default sizeOf gives each entry a size of 1.
         */
        public MarkupMemoryCache(int maxSize) {
            super(maxSize);
        }

        /**
         * Logs only when an entry was actually present, and returns that entry or null.
         */
        public MarkupData removeMarkup(String messageId) {
            MarkupData data = this.remove(messageId);
            if (data != null) {
                Logger.debug("MarkupStore: Removed cached message from memory cache. (ID: " + messageId + ")");
            }
            return data;
        }
    }

    /**
     * Holds downloaded markup with the message id and updatedAt it was fetched for; silverEgg is
     * the only mutable field and is attached after fetching.
     */
    public static class MarkupData {

        public SilverEggRecommendation silverEgg;

        public final String messageId;
        public final String updatedAt;
        public final String markup;
        public final MarkupResponse response;

        public MarkupData(String messageId, String updatedAt, MarkupResponse response, String markup) {
            this.messageId = messageId;
            this.updatedAt = updatedAt;
            this.markup = markup;
            this.response = response;
        }

        public boolean hasMarkup() {
            // Requires a non-empty id, a non-null updatedAt and non-empty markup; whitespace-only
            // markup still passes.
            return messageId != null && !messageId.isEmpty() && updatedAt != null && markup != null && !markup.isEmpty();
        }

        public String buildMarkup() {
            // Without recommendation JSON the stored markup is returned unchanged.
            if (silverEgg == null || silverEgg.getJson() == null) {
                return markup;
            }
            final String from = "function getSilverEggRecommendations() { return null; };";
            final String to = String.format(Locale.US, "function getSilverEggRecommendations() { return %s; };", silverEgg.getJson());
            // Replaces each exact occurrence of the stub function with one that returns the
            // recommendation JSON; markup without that exact text comes back unchanged.
            return markup.replace(from, to);
        }

        /**
         * True when the cached date equals or follows the message's date. An unparsable cached
         * date gives null, and the NullPointerException that follows is read as stale.
         */
        public boolean isUpToDate(Message message) {
            try {
                Date cachedDate = parseUpdatedAt();
                return !cachedDate.before(message.getUpdatedAtDate());
            } catch (NullPointerException e) {
                return false;
            }
        }

        public Date parseUpdatedAt() {
            // The 'Z' is a literal, so the UTC zone set below is what makes the time read as UTC.
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            String format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            Locale locale = Locale.US;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = simpleDateFormat.parse(updatedAt);
                return date;
            } catch (ParseException e) {
                return null;
            }
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "Message ID: %s, updated_at: %s", messageId, updatedAt);
        }

        private static SilverEggRecommendation setSilverEgg(MarkupData markupData, MarkupStore.SilverEggRecommendation silverEggRecommendation) {
            return markupData.silverEgg = silverEggRecommendation;
        }

        public MarkupResponse getResponse() {
            return this.response;
        }
    }

    /**
     * Wraps the raw recommendation response text, which buildMarkup splices into the markup as a
     * JavaScript return value.
     */
    public static class SilverEggRecommendation {

        public final String json;

        public SilverEggRecommendation(String json) {
            this.json = json;
        }

        public String getJson() {
            return json;
        }
    }
}
