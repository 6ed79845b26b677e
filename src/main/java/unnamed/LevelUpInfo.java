/*
 * An immutable holder of four strings, set once in the constructor. None is checked, so any of
 * them may be null.
 */
package unnamed;

/** What the level-up popup shows: the new stage code and name, the server's description and the stage logo. */
public final class LevelUpInfo {
    public final String levelCode;
    public final String levelName;
    public final String description;
    public final String imageUrl;

    public LevelUpInfo(String levelCode, String levelName, String description, String imageUrl) {
        this.levelCode = levelCode;
        this.levelName = levelName;
        this.description = description;
        this.imageUrl = imageUrl;
    }
}
