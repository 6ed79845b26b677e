/*
 * Value source with one method; FlagSupplierFactory memoizes such suppliers.
 */
package unnamed;

/** Supplies a value on demand (phenotype's Supplier shape). */
public interface FlagLazySupplier<T> {
    T get();
}
