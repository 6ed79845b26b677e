package unnamed;

/** Message digest provider used by LegacyRuntime; no members are used. */
public interface MessageDigester {
}
