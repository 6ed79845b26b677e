/*
 * Holds one size setting, looked up by its key, with a default of 8192.
 */
package unnamed;

/** GA v4 settings used by HitBatcher. */
public final class Config {
    /**
     * Constant holder only; no instances.
     */
    private Config() {
    }

    public static final Setting<Integer> MAX_PAYLOAD_SIZE = new Setting<>("analytics.max_batch_post_length", 8192);
}
