package unnamed;

/** Base of BaseClientSettings; no members are used. */
public abstract class AbstractBase {
}
