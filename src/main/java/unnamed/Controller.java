/*
 * Lifecycle contract of a measurement component: prepare, start and stop.
 */
package unnamed;

/** A measurement component with a lifecycle. */
public interface Controller {
    void prepare();

    void start();

    void stop();
}
