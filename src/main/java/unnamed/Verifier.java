package unnamed;

/** Verifier passed to the runtimes; no members are used. */
public interface Verifier {
}
