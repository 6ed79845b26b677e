/*
 * Resolver whose shared instance returns null for every key, ignoring the default.
 */
package unnamed;

public final class NullStringResolver implements StringResolver {
	public static final StringResolver INSTANCE = new NullStringResolver();

	@Override
	public final String resolve(String key, String defaultValue) {
		return null;
	}
}
