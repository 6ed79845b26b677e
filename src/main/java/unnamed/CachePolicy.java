/*
 * Three modes for handling a cache: normal use, skipping the lookup, or ignoring expiration.
 */
package unnamed;

public enum CachePolicy {
    USE_CACHE,
    SKIP_CACHE_LOOKUP,
    IGNORE_CACHE_EXPIRATION
}
