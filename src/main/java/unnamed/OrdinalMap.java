/*
 * Lookup table that turns each LiteMessage.Operation constant into a case number 1 to 7 for a
 * switch, indexed by the constant minus one. Each store sits in its own try, so a NoSuchFieldError
 * for a constant absent at run time is swallowed. That slot then stays 0, which matches no case.
 */
package unnamed;

public final class OrdinalMap {
    public static final int[] ordinalMap = new int[LiteMessage.Operation.values().length];
    static {
        try {
            ordinalMap[LiteMessage.Operation.NEW_MUTABLE_INSTANCE - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteMessage.Operation.NEW_BUILDER - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteMessage.Operation.BUILD_MESSAGE_INFO - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteMessage.Operation.GET_DEFAULT_INSTANCE - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteMessage.Operation.GET_PARSER - 1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteMessage.Operation.GET_MEMOIZED_IS_INITIALIZED - 1] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[LiteMessage.Operation.SET_MEMOIZED_IS_INITIALIZED - 1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
