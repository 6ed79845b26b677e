package unnamed;

/** The flag read through ConfigProvider3. */
public interface ConfigData {
    boolean isEnabled();
}
