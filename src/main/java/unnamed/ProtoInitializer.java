/*
 * initialize has an empty body, so calling it does nothing beyond loading this class.
 */
package unnamed;

/** Runtime set-up run before lite messages load (protobuf ExtensionRegistryLite static init). */
public final class ProtoInitializer {
    public static void initialize() {
    }
}
