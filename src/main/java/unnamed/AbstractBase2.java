/*
 * Abstract subclass of ByteString2 that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBase2 extends ByteString2 {
}
