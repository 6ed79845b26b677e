package unnamed;

import java.lang.reflect.Method;

/**
 * Attaches a suppressed exception only on runtimes whose Throwable exposes addSuppressed;
 * elsewhere the call is a no-op.
 */
public class ThrowableSuppressor2 {
    /** Calls Throwable.addSuppressed reflectively when the runtime provides it. */
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            ParameterChecks.checkNotNullParameter(cause, "cause");
            ParameterChecks.checkNotNullParameter(exception, "exception");
            Method addSuppressedMethod = AddSuppressedHolder.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                // Reflection failures, including an InvocationTargetException wrapping an error
                // from addSuppressed, reach the catch below and are rethrown unchanged.
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates as is; the declared
        // return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    /**
     * Holder idiom: the lookup runs once, lazily, on first access to addSuppressedMethod.
     */
    public static final class AddSuppressedHolder {

        public static final Method addSuppressedMethod;

        static {
            new AddSuppressedHolder();
            Method[] methods = Throwable.class.getMethods();
            ParameterChecks.checkNotNullValue(methods, "throwableClass.methods");
            int length = methods.length;
            int i = 0;
            Method method;
            while (true) {
                if (i >= length) {
                    method = null;
                    break;
                }
                method = methods[i];
                ParameterChecks.checkNotNullValue(method, "it");
                boolean z = false;
                if (ParameterChecks.areEqual((Object) method.getName(), (Object) "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    ParameterChecks.checkNotNullValue(parameterTypes, "it.parameterTypes");
                    // Only the overload taking exactly one Throwable parameter matches;
                    // singleOrNull yields null for zero or several parameters.
                    if (ParameterChecks.areEqual((Class) ClassArrays.singleOrNull(parameterTypes), Throwable.class)) {
                        z = true;
                    }
                }
                if (z) {
                    break;
                }
                i++;
            }
            // Stays null when no match is found, which addSuppressed treats as unsupported.
            addSuppressedMethod = method;
        }
    }
}
