/*
 * Parses a string as a signed int in the given radix, returning null on empty input, a lone sign,
 * a bad digit or overflow; the decimal overload passes radix 10. Digits accumulate as a negative
 * number so that Integer.MIN_VALUE still fits.
 */
package unnamed;

public class IntParsingKt extends StringConversionsKt {
    public static final Integer parseIntOrNullRadix(String str, int radix) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(str, "$this$toIntOrNull");
        kotlin.text.CharsKt.checkRadix(radix);
        int length = str.length();
        int result = 0;
        if (length == 0) {
            return null;
        }
        char firstChar = str.charAt(0);
        int index = 1;
        boolean isNegative = false;
        // Lowest allowed accumulated value: -Integer.MAX_VALUE, or Integer.MIN_VALUE after a minus
        // sign.
        int intPositiveSign = -2147483647;
        if (firstChar < '0') {
            // A sign with nothing after it is rejected.
            if (length == 1) {
                return null;
            }
            if (firstChar == '-') {
                intPositiveSign = Integer.MIN_VALUE;
                isNegative = true;
            } else if (firstChar != '+') {
                return null;
            }
        } else {
            index = 0;
        }
        // Bound before multiplying, valid for every radix up to 36; narrowed to the real radix on demand
        int limitBeforeMul = -59652323;
        int lastIndex = length - 1;
        if (lastIndex >= index) {
            while (true) {
                int digit = kotlin.text.CharsKt.digitOf(str.charAt(index), radix);
                if (digit < 0) {
                    return null;
                }
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != -59652323) {
                        return null;
                    }
                    // Narrows once to the real bound, e.g. -214748364 for positive decimal input;
                    // a second miss means overflow.
                    limitBeforeMul = intPositiveSign / radix;
                    if (result < limitBeforeMul) {
                        return null;
                    }
                }
                int multiplied = result * radix;
                // E.g. "2147483648": -214748364 times 10 gives -2147483640, which is below
                // -2147483647 + 8, so null is returned.
                if (multiplied < intPositiveSign + digit) {
                    return null;
                }
                result = multiplied - digit;
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
        // Negative input keeps the negative total, and positive input flips its sign.
        if (isNegative) {
            return Integer.valueOf(result);
        }
        return Integer.valueOf(-result);
    }

    public static final Integer parseIntOrNull(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(str, "$this$toIntOrNull");
        return parseIntOrNullRadix(str, 10);
    }
}
