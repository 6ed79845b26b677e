/*
 * Keeps a registry of default instances for each lite message class, plus a lookup that forces
 * class loading when the registry has no entry yet. Message classes register themselves, and
 * dynamic operations go through invoke with an Operation value.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Base of generated lite messages (protobuf GeneratedMessageLite, third shaded copy). */
public abstract class GeneratedMessageLite3 {
    public static final Map<Class<?>, GeneratedMessageLite3> defaultInstanceMap = new ConcurrentHashMap<>();

    /** The dynamicMethod operations (GeneratedMessageLite.MethodToInvoke). */
    public enum Operation {
        GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE,
        NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER, GET_MESSAGE_INFO
    }

    public abstract Object invoke(Operation operation, Object arg0, Object arg1);

    public static void registerDefaultInstance(Class<? extends GeneratedMessageLite3> cls, GeneratedMessageLite3 instance) {
        defaultInstanceMap.put(cls, instance);
    }

    /** The registered default instance; loads the class first so its static initializer registers it. */
    public static GeneratedMessageLite3 defaultInstanceFor(Class<? extends GeneratedMessageLite3> cls) {
        // Example: asking for a class that was never initialized first finds null. Class.forName
        // with initialize set to true then runs its static initializer, and the map is read again.
        // A class that still has not registered gets the IllegalStateException below.
        GeneratedMessageLite3 instance = defaultInstanceMap.get(cls);
        if (instance == null) {
            try {
                Class.forName(cls.getName(), true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                // The class object already exists, so loading it by its own name and loader is not
                // expected to fail. If it does fail, the error is rethrown unchecked.
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = defaultInstanceMap.get(cls);
        }
        if (instance == null) {
            throw new IllegalStateException("No default instance for " + cls.getName());
        }
        return instance;
    }
}
