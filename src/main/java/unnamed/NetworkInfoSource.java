/*
 * A read-only view of one record's count, label and size.
 */
package unnamed;

/** Read access to a network info record: count, label and size. */
public interface NetworkInfoSource {
    int getCount();

    String getLabel();

    int getSize();
}
