/*
 * Counts a number as defined when VerifiedMessage.Kind.fromNumber returns a non-null kind for it.
 */
package unnamed;

public final class EnumVerifier implements NumberVerifier {
    public static final NumberVerifier INSTANCE = new EnumVerifier();

    @Override
    public final boolean isDefinedNumber(int number) {
        return VerifiedMessage.Kind.fromNumber(number) != null;
    }
}
