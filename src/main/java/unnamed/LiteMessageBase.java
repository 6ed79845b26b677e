/*
 * The base of lite messages, using self-typed generics so builders and copies return the concrete
 * type. Default instances are registered per class in a concurrent map. A builder starts from a
 * shallow clone of the default instance and swaps in another clone on copyOnWrite. Each subclass
 * answers the numbered operations in dispatch.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Base of generated lite messages (protobuf GeneratedMessageLite, another shaded copy). */
public abstract class LiteMessageBase<MessageType extends LiteMessageBase<MessageType, BuilderType>,
        BuilderType extends LiteMessageBase.BuilderBase<MessageType, BuilderType>> implements Cloneable {
    /**
     * ConcurrentHashMap lets classes register from several threads. A second registration for the
     * same class replaces the first.
     */
    public static final Map<Class<?>, LiteMessageBase<?, ?>> defaultInstanceMap = new ConcurrentHashMap<>();

    /** Runs one MethodToInvoke operation, numbered as ProtoMessage.MethodKind. */
    public abstract Object dispatch(int methodToInvoke, Object arg0, Object arg1);

    public static <T extends LiteMessageBase<?, ?>> void registerDefaultInstance(Class<T> cls, T defaultInstance) {
        defaultInstanceMap.put(cls, defaultInstance);
    }

    /** Message info in raw form: the default instance, the encoded field info and its objects. */
    public static Object newMessageInfo(Object defaultInstance, String info, Object[] objects) {
        // Packs the three values into an Object[] in a fixed order, so readers must index 0, 1 and
        // 2 accordingly.
        return new Object[] {defaultInstance, info, objects};
    }

    @SuppressWarnings("unchecked")
    public final BuilderType createBuilder() {
        // The builder comes from the subclass's dispatch, and its result is cast without a check.
        return (BuilderType) dispatch(ProtoMessage.MethodKind.CREATE_BUILDER, null, null);
    }

    @SuppressWarnings("unchecked")
    public final MessageType copyMessage() {
        try {
            // Object.clone makes a shallow copy, so referenced lists and maps are shared with the
            // original. The class implements Cloneable, so the catch is not expected to run.
            return (MessageType) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Parser holding the default instance of its message type. */
    public static class DefaultParser<T> implements MessageParser<T> {
        public final T defaultInstance;

        public DefaultParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    /** Builder writing into a copy of the message once the built message was handed out. */
    public abstract static class BuilderBase<MessageType extends LiteMessageBase<MessageType, BuilderType>,
            BuilderType extends BuilderBase<MessageType, BuilderType>> {
        public final MessageType defaultInstance;
        public MessageType instance;
        public boolean isBuilt;

        public BuilderBase(MessageType defaultInstance) {
            this.defaultInstance = defaultInstance;
            // The builder never writes into the shared default instance, because it starts on its
            // own copy.
            this.instance = defaultInstance.copyMessage();
        }

        public void copyOnWrite() {
            // Replaces the working instance with a fresh shallow copy, so a message already handed
            // out keeps its values when the builder writes again. isBuilt is left as it was.
            instance = instance.copyMessage();
        }
    }
}
