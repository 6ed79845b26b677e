package unnamed;

/** Process-wide configuration provider held by DefaultHolder. */
public interface ConfigProvider {
}
