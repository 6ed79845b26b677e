/*
 * Cloneable message contract: copyWith returns a Copyable2, plus two MessageLite getters.
 */
package unnamed;

public interface Copyable2 extends MessageLiteOrBuilder, Cloneable {
    Copyable2 copyWith(MessageLite unknownFields);

    MessageLite getSettings();

    MessageLite getDefaultSettings();

}
