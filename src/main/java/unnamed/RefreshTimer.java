package unnamed;

public final class RefreshTimer {
    public final fp clock;
    public long lastTimestamp;

    public RefreshTimer(fp clock) {
        Preconditions2.checkNotNull(clock);
        this.clock = clock;
    }

    public final void reset() {
        lastTimestamp = 0;
    }

    public final void updateTimestamp() {
        lastTimestamp = clock.currentTime();
    }

    // The threshold is fixed at one hour; the argument is not used.
    public final boolean isStale(long l) {
        // A zero timestamp means never updated or reset, which always counts as stale; otherwise
        // 3600000 ms is one hour.
        return lastTimestamp == 0
                || (clock.currentTime() - lastTimestamp) >= 3600000L;
    }
}
