package unnamed;

import java.lang.reflect.Field;

public final class FieldAccessor {

    /**
     * @param field The field used to construct.
     */
    public FieldAccessor(Field field) {
        // Rejects a null field at construction.
        com.google.gson.internal.$Gson$Preconditions.checkNotNull(field);
    }
}
