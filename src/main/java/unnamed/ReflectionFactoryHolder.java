/*
 * Static gateway to a Kotlin ReflectionFactory. At class load it tries to create the full
 * reflection implementation and falls back to the basic factory. Every helper forwards to that one
 * shared instance.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.PropertyReference0;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;
import kotlin.reflect.KMutableProperty0;
import kotlin.reflect.KProperty0;

public class ReflectionFactoryHolder {

    public static final ReflectionFactory factory = initFactory();

    public static KClass createKotlinClass(Class type) {
        return factory.getOrCreateKotlinClass(type);
    }

    public static String renderLambdaToString(Lambda lambda) {
        return factory.renderLambdaToString(lambda);
    }

    /**
     * The factory's result is discarded and the same reference object is returned, so callers get
     * their argument back.
     */
    public static KMutableProperty0 mutablePropertyReference(MutablePropertyReference0 param) {
        factory.mutableProperty0(param);
        return param;
    }

    /**
     * Works the same way for read-only property references: the argument itself is returned.
     */
    public static KProperty0 functionReference(PropertyReference0 param) {
        factory.property0(param);
        return param;
    }

    @SuppressWarnings("unchecked")
    private static ReflectionFactory initFactory() {
        ReflectionFactory factory = null;

        try {
            // This will succeed only when kotlin-reflection is included
            Class clazz = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            // Any of the four caught failures leaves factory null, so the basic ReflectionFactory
            // below is used.
            factory = (ReflectionFactory) clazz.newInstance();
        } catch (ClassCastException ignored) {
        } catch (ClassNotFoundException ignored) {
        } catch (InstantiationException ignored) {
        } catch (IllegalAccessException ignored) {
        }

        return factory != null ? factory : new ReflectionFactory();
    }
}
