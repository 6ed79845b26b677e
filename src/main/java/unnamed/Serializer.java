/*
 * Holds one shared instance, created when the class loads and returned by getInstance; it carries
 * no state.
 */
package unnamed;

/** Shared object placed in a message-info object array (a generated enum verifier). */
public final class Serializer {
    private static final Serializer INSTANCE = new Serializer();

    public static Serializer getInstance() {
        return INSTANCE;
    }
}
