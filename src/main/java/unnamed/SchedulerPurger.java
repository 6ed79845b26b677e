package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SchedulerPurger {

    /** Holds the scheduler purge service once started. */
    public static final AtomicReference<ScheduledExecutorService> schedulerPurgeService
            = new AtomicReference<>();

    /** The registry for all executors. */
    public static final Map<ScheduledThreadPoolExecutor, Object> purgeRegistry = new ConcurrentHashMap<>();

    /** Is true when the executors should be purged from the scheduler pool to clean up things. */
    public static final boolean purgeEnabled;

    /** The period in seconds when to purge the registry of the cancelled tasks. */
    public static final int purgePeriodSeconds;

    static {
        // System properties are read only once, when the class loads. The purge thread is started
        // here, before any executor registers.
        Properties properties = System.getProperties();
        PurgeConfig config = new PurgeConfig();
        config.load(properties);
        purgeEnabled = config.purgeEnabled;
        purgePeriodSeconds = config.purgePeriodSeconds;
        start();
    }

    /**
     * Starts a task on the purge thread that iterates through all registered Executors and purges them.
     */
    public static void start() {
        startPurge(purgeEnabled);
    }

    public static void startPurge(boolean shouldPurge) {

        if (shouldPurge) {
            // Installs at most one purge service. A thread that loses the compareAndSet shuts down
            // its extra service, then returns on the next pass once it sees the installed one.
            do {
                ScheduledExecutorService oldService = schedulerPurgeService.get();
                if (oldService != null) {
                    return;
                }
                final ScheduledExecutorService newService =
                        Executors.newScheduledThreadPool(1, new io.reactivex.internal.schedulers.RxThreadFactory("RxSchedulerPurge"));
                if (schedulerPurgeService.compareAndSet(oldService, newService)) {
                    PurgeTask task = new PurgeTask();
                    // A period of 0 or below makes scheduleAtFixedRate throw
                    // IllegalArgumentException inside the static initializer.
                    newService.scheduleAtFixedRate(task, purgePeriodSeconds, purgePeriodSeconds, TimeUnit.SECONDS);
                    break;
                } else {
                    newService.shutdownNow();
                }
            } while (true);
        }
    }

    /**
     * Creates a new ScheduledExecutorService with the given ThreadFactory and registers it for purging.
     *
     * @param factory the ThreadFactory implementation to use for creating new ScheduledExecutorService
     * @return the new ScheduledExecutorService instance.
     */
    public static ScheduledExecutorService createScheduledExecutor(ThreadFactory factory) {

        ScheduledExecutorService e = Executors.newScheduledThreadPool(1, factory);

        // With purging disabled, the executor is returned unregistered.
        registerForPurge(purgeEnabled, e);
        return e;
    }

    public static void registerForPurge(boolean shouldPurge, ScheduledExecutorService exec) {

        // Only ScheduledThreadPoolExecutor has purge(). The map is used as a set, with each
        // executor stored as its own value.
        if (shouldPurge && exec instanceof ScheduledThreadPoolExecutor) {
            purgeRegistry.put((ScheduledThreadPoolExecutor) exec, exec);
        }
    }

    public static final class PurgeTask implements Runnable {

        @Override
        public void run() {
            // Iterates a snapshot of the keys, so entries removed during the loop do not affect
            // it. Shut-down executors are dropped; the rest have cancelled tasks purged.
            for (ScheduledThreadPoolExecutor e : new ArrayList<ScheduledThreadPoolExecutor>(purgeRegistry.keySet())) {
                if (e.isShutdown()) {
                    purgeRegistry.remove(e);
                } else {
                    e.purge();
                }
            }
        }

    }

    public static final class PurgeConfig {
        public boolean purgeEnabled;

        public int purgePeriodSeconds;

        public void load(Properties properties) {
            String purgeKey = "rx2.purge-enabled";
            if (properties.containsKey(purgeKey)) {
                // A missing key enables purging. Any value other than "true" (case ignored)
                // disables it.
                purgeEnabled = Boolean.parseBoolean(properties.getProperty(purgeKey));
            } else {
                purgeEnabled = true;
            }

            if (purgeEnabled) {
                purgeKey = "rx2.purge-period-seconds";
                if (properties.containsKey(purgeKey)) {
                    try {
                        // Falls back to 1 second when the value is missing, not an integer, or
                        // purging is off.
                        purgePeriodSeconds = Integer.parseInt(properties.getProperty(purgeKey));
                    } catch (NumberFormatException ex) {
                        purgePeriodSeconds = 1;
                    }
                } else {
                    purgePeriodSeconds = 1;
                }
            } else {
                purgePeriodSeconds = 1;
            }
        }
    }

}
