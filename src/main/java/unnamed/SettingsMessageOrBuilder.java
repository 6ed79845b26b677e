package unnamed;

/** Accessor interface of SettingsMessage and its builder (generated). */
public interface SettingsMessageOrBuilder extends MessageLiteOrBuilder {
}
