/*
 * Holds two values that any thread may read and write. Both fields are volatile, so a write is
 * seen by later reads on other threads.
 */
package unnamed;

/** Stored measurement state of the app. */
public final class MeasurementPreferences {
    public final LongValue lastResetTime = new LongValue();
    /**
     * Null means the value was never set; once set, it is TRUE or FALSE.
     */
    private volatile Boolean measurementEnabled;

    public void setMeasurementEnabled(boolean enabled) {
        measurementEnabled = enabled;
    }

    public Boolean getMeasurementEnabled() {
        return measurementEnabled;
    }

    /** One stored long. */
    public static final class LongValue {
        /**
         * Zero until set.
         */
        private volatile long value;

        public void set(long value) {
            this.value = value;
        }

        public long get() {
            return value;
        }
    }
}
