package unnamed;

import java.lang.reflect.Type;

public final class CallAdapters {
    /**
     * Wraps an adapter so each adapted call result is passed through convert() before being
     * returned; the response type is delegated unchanged.
     */
    public static ResponseAdapter<ConvertedResult<?>> wrapCallAdapter(final ResponseAdapter<CallResult<?>> callAdapter) {
        return new ResponseAdapter<ConvertedResult<?>>() {
            @Override
            public Type responseType() {
                return callAdapter.responseType();
            }

            @Override
            public <R> ConvertedResult<?> adapt(ApiCall<R> call) {
                return ((CallResult) callAdapter.adapt(call)).convert();
            }
        };
    }
}
