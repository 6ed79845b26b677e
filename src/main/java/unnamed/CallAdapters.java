package unnamed;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import rx.Observable;
import rx.Single;

public final class CallAdapters {
    /**
     * Wraps an adapter so each adapted call result is passed through toSingle() before being
     * returned; the response type is delegated unchanged.
     */
    public static CallAdapter<Object, Single<?>> wrapCallAdapter(final CallAdapter<Object, Observable<?>> callAdapter) {
        return new CallAdapter<Object, Single<?>>() {
            @Override
            public Type responseType() {
                return callAdapter.responseType();
            }

            @Override
            public Single<?> adapt(Call<Object> call) {
                return ((Observable) callAdapter.adapt(call)).toSingle();
            }
        };
    }
}
