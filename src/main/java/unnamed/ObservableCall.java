/*
 * Lets Retrofit service methods return ObservableCall. FACTORY recognises that return type and
 * wraps RxJava's plain Observable adapter, so the Observable is built only when execute() is
 * called.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

/**
 * A request that runs once executed: execute() gives its Observable (ApiService.loginBonusRequest,
 * which BalanceFragment executes). Its errors are RxJava Retrofit's own HttpException, whose status
 * code BalanceFragment reads.
 */
public interface ObservableCall<T> {
    Observable<T> execute();

    /** Makes the ObservableCall of an ApiService method from RxJava's plain Observable adapter. */
    CallAdapter.Factory FACTORY = new CallAdapter.Factory() {
        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit that this factory does not handle the type, so
            // Retrofit tries its other factories.
            if (getRawType(returnType) != ObservableCall.class) {
                return null;
            }
            // The return type must be parameterized: ObservableCall<Foo> becomes Observable<Foo>,
            // and for that the RxJava adapter reports Foo as the response type.
            Type observable = TypeToken.getParameterized(Observable.class, getParameterUpperBound(0, (ParameterizedType) returnType)).getType();
            CallAdapter<Object, Observable<Object>> plain = (CallAdapter<Object, Observable<Object>>)
                    RxJavaCallAdapterFactory.create().get(observable, annotations, retrofit);
            return new CallAdapter<Object, ObservableCall<Object>>() {
                @Override
                public Type responseType() {
                    return plain.responseType();
                }

                @Override
                public ObservableCall<Object> adapt(Call<Object> call) {
                    // Deferred: adapt runs again on every execute(), not when the service method
                    // is called.
                    return () -> plain.adapt(call);
                }
            };
        }
    };
}
