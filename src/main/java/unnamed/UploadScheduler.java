package unnamed;

/** Schedules uploads of the measurement manager's work. */
public final class UploadScheduler {
    private final MeasurementLog log = new MeasurementLog();
    private boolean ready;

    public void ensureReady() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public MeasurementLog getLogger() {
        return log;
    }
}
