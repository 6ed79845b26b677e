/*
 * Counts a number as known when ConfigProto.Kind maps it to a constant.
 */
package unnamed;

public final class LookupPredicate implements NumberPredicate {
	public static final NumberPredicate instance = new LookupPredicate();

	@Override
	public final boolean isKnown(final int number) {
		return ConfigProto.Kind.fromNumber(number) != null;
	}
}
