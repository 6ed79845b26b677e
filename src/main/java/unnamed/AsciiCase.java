/*
 * Lowercases only the ASCII letters A to Z, leaving every other character as it is.
 */
package unnamed;

public final class AsciiCase {
    public static String toLowerAscii(String str) {
        int length = str.length();
        // The string is copied only once the first uppercase letter is found, so input with none
        // comes back as the same object.
        for (int i = 0; i < length; i++) {
            if (isAsciiUpper(str.charAt(i))) {
                char[] toCharArray = str.toCharArray();
                while (i < length) {
                    char c = toCharArray[i];
                    if (isAsciiUpper(c)) {
                        // Flipping bit 32 maps 'A' (65) to 'a' (97).
                        toCharArray[i] = (char) (c ^ 32);
                    }
                    i++;
                }
                return String.valueOf(toCharArray);
            }
        }
        return str;
    }

    public static boolean isAsciiUpper(char c) {
        return c >= 'A' && c <= 'Z';
    }
}
