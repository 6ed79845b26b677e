/*
 * Supplies the shared pieces of lite message classes: a process-wide map from message class to
 * default instance, a clone-based copy, a parser that keeps a default instance, and a builder that
 * works on a private copy. A subclass registers its default instance with registerDefaultInstance.
 * Builders start from a copy of that default, so building never changes the shared default.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Base of generated lite messages (protobuf GeneratedMessageLite, the members the callers use). */
public abstract class GeneratedMessageLite2<MessageType extends GeneratedMessageLite2<MessageType, BuilderType>,
        BuilderType extends GeneratedMessageLite2.Builder<MessageType, BuilderType>> implements Cloneable {
    /**
     * A ConcurrentHashMap lets classes register from different threads. A second registration for
     * the same class replaces the first.
     */
    public static final Map<Class<?>, GeneratedMessageLite2<?, ?>> defaultInstanceMap = new ConcurrentHashMap<>();

    /**
     * Every message starts out sharing the same default unknown-field set until something replaces
     * the reference.
     */
    public UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();

    /** Runs one MethodToInvoke operation, numbered 1 to 7; see MessageSwitchMaps. */
    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    public static <T extends GeneratedMessageLite2<?, ?>> void registerDefaultInstance(Class<T> cls, T defaultInstance) {
        defaultInstanceMap.put(cls, defaultInstance);
    }

    /** Message info in raw form: the default instance, the encoded field info and its objects. */
    public static Object newMessageInfo(Object defaultInstance, String info, Object[] objects) {
        // Nothing is parsed here. The three values are only packed, in that order, into an Object
        // array that the caller reads by position.
        return new Object[] {defaultInstance, info, objects};
    }

    /** Shallow copy used by builders before a write. */
    @SuppressWarnings("unchecked")
    public final MessageType copyMessage() {
        try {
            // Object.clone copies fields one level deep, so the copy shares unknownFields and any
            // field objects with the original. Cloneable on the class keeps clone from throwing;
            // the catch only turns the checked exception into an error.
            return (MessageType) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Parser holding the default instance of its message type. */
    public static class DefaultInstanceParser<T> implements Parser<T> {
        public final T defaultInstance;

        public DefaultInstanceParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    /** Builder writing into a copy of the message once the built message was handed out. */
    public abstract static class Builder<MessageType extends GeneratedMessageLite2<MessageType, BuilderType>,
            BuilderType extends Builder<MessageType, BuilderType>> {
        public final MessageType defaultInstance;
        public MessageType instance;
        public boolean isBuilt;

        /**
         * The builder's instance is a copy from the start, so writes through it never reach
         * defaultInstance.
         */
        public Builder(MessageType defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = defaultInstance.copyMessage();
        }

        /**
         * Replaces instance with a fresh shallow copy, so a message handed out earlier keeps its
         * field values when the builder writes again.
         */
        public void copyOnWrite() {
            instance = instance.copyMessage();
        }
    }

    /** Same builder under the name the vision-shaded messages use. */
    public abstract static class BaseBuilder<MessageType extends GeneratedMessageLite2<MessageType, BuilderType>,
            BuilderType extends Builder<MessageType, BuilderType>> extends Builder<MessageType, BuilderType> {
        public BaseBuilder(MessageType defaultInstance) {
            super(defaultInstance);
        }
    }
}
