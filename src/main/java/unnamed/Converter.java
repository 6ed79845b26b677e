/*
 * Generic interface over a source type F and target type T; declares no methods.
 */
package unnamed;

public interface Converter<F, T> {
}
