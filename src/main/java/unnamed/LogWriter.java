/*
 * A contract with a level getter and one logging method each for verbose, warning and error.
 */
package unnamed;

/** GA v4 logger contract: a level and a sink per severity. */
public interface LogWriter {
    int getLevel();

    void logVerbose(String message);

    void logWarning(String message);

    void logError(String message);
}
