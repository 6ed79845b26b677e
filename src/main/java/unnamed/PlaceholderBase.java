package unnamed;

/** Base of PlaceholderStub; no members are used. */
public class PlaceholderBase {
}
