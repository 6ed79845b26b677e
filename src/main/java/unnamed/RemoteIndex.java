package unnamed;

/** Index of remote content passed to the runtimes; no members are used. */
public interface RemoteIndex {
}
