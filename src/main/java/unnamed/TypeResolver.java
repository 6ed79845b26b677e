package unnamed;

import java.lang.reflect.Type;

/**
 * Produces a value for a reflective type.
 */
public interface TypeResolver<T> {

    /**
     * Returns a value for the given type.
     */
    T resolveType(Type type);
}
