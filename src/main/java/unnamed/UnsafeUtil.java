package unnamed;

import java.lang.reflect.Field;

/** Field access by offset through sun.misc.Unsafe (protobuf UnsafeUtil, the members the callers use). */
public final class UnsafeUtil {
    private static final sun.misc.Unsafe UNSAFE = loadUnsafe();

    private UnsafeUtil() {
    }

    private static sun.misc.Unsafe loadUnsafe() {
        try {
            Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return (sun.misc.Unsafe) f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getObject(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
