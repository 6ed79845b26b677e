/*
 * A plain mutable holder whose fields start at 0 and null until assigned.
 */
package unnamed;

/** Network info values read by NetworkInfoAdapter. */
public final class NetworkInfoRecord {
    public int count;
    public String label;
    public int size;
}
