/*
 * Registers, in order, the app module's binding mapper and the adapters library's mapper into one
 * merged lookup that serves every binding.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name, as the databinding compiler writes it for
 * the app module: it merges the app's own mapper with the one of databinding-adapters.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new unnamed.AppDataBinderMapper());
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
