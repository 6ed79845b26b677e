/*
 * Holds the 1-based operation codes that a generated message's dynamicMethod switches on. Loading
 * this class runs ProtoInitializer.initialize once.
 */
package unnamed;

public class ProtoMessage<MessageType extends BaseMessage> {

    /** Numbers of the dynamicMethod operations (GeneratedMessageLite.MethodToInvoke, 1-based). */
    public static final class MethodKind {
        public static final int GET_INITIALIZED = 1;
        public static final int SET_INITIALIZED = 2;
        public static final int BUILD_INFO = 3;
        public static final int CREATE_INSTANCE = 4;
        public static final int CREATE_BUILDER = 5;
        public static final int DEFAULT_INSTANCE = 6;
        public static final int PARSER = 7;

        /**
         * Builds a new array on each call, holding all seven codes in ascending order.
         */
        public static int[] values() {
            return new int[] {1, 2, 3, 4, 5, 6, 7};
        }
    }

    static {
        ProtoInitializer.initialize();
    }
}
