/*
 * Only two levels exist; LOW_POWER has ordinal 0 and NORMAL has ordinal 1.
 */
package unnamed;

/**
 * Thread priority hint passed to an {@link ExecutorProvider}.
 */
public enum ThreadPriority {
    LOW_POWER,
    NORMAL
}
