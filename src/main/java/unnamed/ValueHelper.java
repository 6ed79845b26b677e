/*
 * Holds two static methods that take an int and do nothing with it.
 */
package unnamed;

public class ValueHelper {
    public static void handleFirst(int value) {}
    public static void handleSecond(int value) {}
}
