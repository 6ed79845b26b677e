/*
 * Abstract unit of work whose subclasses perform their effect in execute().
 */
package unnamed;

public abstract class Command {
    public abstract void execute();
}
