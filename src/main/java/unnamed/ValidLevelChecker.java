/*
 * Treats a level as valid when LevelRegistry finds an entry for it; callers share one instance.
 */
package unnamed;

public final class ValidLevelChecker implements LevelChecker {

    public static final LevelChecker INSTANCE = new ValidLevelChecker();

    @Override
    public final boolean isValid(int level) {
        return LevelRegistry.INSTANCE.find(level) != null;
    }
}
