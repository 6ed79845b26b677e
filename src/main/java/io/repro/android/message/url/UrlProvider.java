/*
 * Supplies a message URL; ServiceMessage builds one from configuration.
 */
package io.repro.android.message.url;

public interface UrlProvider {
    String getUrl();
}
