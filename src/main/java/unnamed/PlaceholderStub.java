/*
 * Empty subclass that adds nothing to PlaceholderBase.
 */
package unnamed;

public class PlaceholderStub extends PlaceholderBase {
}
