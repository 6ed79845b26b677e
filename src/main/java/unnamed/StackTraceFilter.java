/*
 * Strategy that takes a stack trace and returns a shortened array.
 */
package unnamed;

/**
 * A way of shortening a stack trace before it is reported (Crashlytics' trimming strategy).
 */
public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stack);
}
