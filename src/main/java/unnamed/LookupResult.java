package unnamed;

/** Result type of ResourceLookup. */
public class LookupResult {
}
