package unnamed;

/** Nested message field type of SettingsMessage. */
public interface NestedMessage {
}
