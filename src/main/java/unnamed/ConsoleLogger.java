/*
 * Implements LogWriter with a public level field starting at 2, which getLevel returns; the three
 * log methods have empty bodies.
 */
package unnamed;

public final class ConsoleLogger implements LogWriter {
	public int level = 2;

	@Override
	public final int getLevel() {
		return this.level;
	}

	@Override
	public final void logVerbose(String message) {
	}

	@Override
	public final void logWarning(String message) {
	}

	@Override
	public final void logError(String message) {
	}
}
