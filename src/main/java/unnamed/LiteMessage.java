/*
 * Groups the integer codes of the lite message operations as constants from 1 to 7.
 */
package unnamed;

/** Lite message runtime constants (protobuf GeneratedMessageLite). */
public final class LiteMessage {
    /** Numbers of the dynamicMethod operations (GeneratedMessageLite.MethodToInvoke, 1-based). */
    public static final class Operation {
        public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
        public static final int SET_MEMOIZED_IS_INITIALIZED = 2;
        public static final int BUILD_MESSAGE_INFO = 3;
        public static final int NEW_MUTABLE_INSTANCE = 4;
        public static final int NEW_BUILDER = 5;
        public static final int GET_DEFAULT_INSTANCE = 6;
        public static final int GET_PARSER = 7;

        /**
         * Builds a fresh array in ascending order on each call, so a caller that modifies it
         * affects no one else.
         */
        public static int[] values() {
            return new int[] {1, 2, 3, 4, 5, 6, 7};
        }
    }
}
