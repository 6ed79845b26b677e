/*
 * Generic interface over two type parameters that declares no members.
 */
package unnamed;

public interface Converter2<F, T> {
}
