/*
 * Read-only contract reporting readiness, the current Item and a count.
 */
package unnamed;

public interface EntryHolder {
    boolean isReady();

    Item getCurrent();

    int getCount();
}
