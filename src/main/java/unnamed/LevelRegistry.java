/*
 * A one-value singleton: find maps 0 to 0 and every other number to null.
 */
package unnamed;

/** Generated proto enum of levels; find returns null for numbers it does not define. */
public enum LevelRegistry {
    INSTANCE;

    public Integer find(int level) {
        return level == 0 ? level : null;
    }
}
