package unnamed;

public class ReflectionFactoryHolder {

    public static final DefaultReflectionFactory factory = initFactory();

    /**
     * All calls go to a single factory chosen once, when the class is initialized.
     */
    public static KotlinClassRef createKotlinClass(Class type) {
        return factory.getOrCreateKotlinClass(type);
    }

    public static String renderLambdaToString(LambdaBase lambda) {
        return factory.renderLambdaToString(lambda);
    }

    /**
     * The reference passed in is returned itself; the factory only gets to inspect it.
     */
    public static MutablePropertyView mutablePropertyReference(MutablePropertyRef param) {
        factory.mutableProperty(param);
        return param;
    }

    public static PropertyView functionReference(PropertyRef param) {
        factory.property(param);
        return param;
    }

    @SuppressWarnings("unchecked")
    private static DefaultReflectionFactory initFactory() {
        DefaultReflectionFactory factory = null;

        try {
            // This will succeed only when kotlin-reflection is included
            Class clazz = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            // Any failure to load or cast the class is swallowed, and the default factory is used
            // instead.
            factory = (DefaultReflectionFactory) clazz.newInstance();
        } catch (ClassCastException ignored) {
        } catch (ClassNotFoundException ignored) {
        } catch (InstantiationException ignored) {
        } catch (IllegalAccessException ignored) {
        }

        return factory != null ? factory : new DefaultReflectionFactory();
    }
}
