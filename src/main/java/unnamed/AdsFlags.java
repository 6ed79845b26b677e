/*
 * Exposes two boolean switches: signals collection and property translation.
 */
package unnamed;

public interface AdsFlags
{
    boolean isSignalsCollectionEnabled();
    boolean isPropertyTranslationEnabled();
}
