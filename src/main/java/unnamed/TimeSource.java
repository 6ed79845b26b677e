/*
 * One-method interface; each implementation decides where currentTime reads from.
 */
package unnamed;

/** Clock: current time in milliseconds since the epoch. */
public interface TimeSource {
    long currentTime();
}
