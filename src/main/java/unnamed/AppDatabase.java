package unnamed;

/**
 * A measurement component that AppDependencies hands out; callers use it only as a type.
 */
public interface AppDatabase {
}
