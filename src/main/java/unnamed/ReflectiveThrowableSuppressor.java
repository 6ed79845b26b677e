/*
 * Marks one throwable as suppressed by another by calling Throwable.addSuppressed through
 * reflection. A nested holder finds that method once, in its static initializer, on first access.
 * When the method is absent, the call does nothing.
 */
package unnamed;

import java.lang.reflect.Method;

public class ReflectiveThrowableSuppressor {
    /** Calls Throwable.addSuppressed reflectively when the runtime provides it. */
    public void addSuppressed(Throwable cause, Throwable exception) {
        // The null checks and the reflective call share this block. A null argument or a failure
        // from invoke is rethrown unchanged through sneakyThrow. invoke wraps an exception thrown
        // by addSuppressed itself in InvocationTargetException.
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cause, "cause");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
            Method addSuppressedMethod = AddSuppressedHolder.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable escapes unwrapped. The
        // RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }

    public static final class AddSuppressedHolder {

        public static final Method addSuppressedMethod;

        static {
            new AddSuppressedHolder();
            Method[] methods = Throwable.class.getMethods();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(methods, "throwableClass.methods");
            int length = methods.length;
            int i = 0;
            Method method;
            // Stops at the first public method named addSuppressed whose single parameter is
            // Throwable. singleOrNull yields null for zero or several parameters, so such
            // overloads never match. If the scan ends without a match, method is null.
            while (true) {
                if (i >= length) {
                    method = null;
                    break;
                }
                method = methods[i];
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(method, "it");
                boolean z = false;
                if (kotlin.jvm.internal.Intrinsics.areEqual((Object) method.getName(), (Object) "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    if (kotlin.jvm.internal.Intrinsics.areEqual((Class) kotlin.collections.ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        z = true;
                    }
                }
                if (z) {
                    break;
                }
                i++;
            }
            addSuppressedMethod = method;
        }
    }
}
