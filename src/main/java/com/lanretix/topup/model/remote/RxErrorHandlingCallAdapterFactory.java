/*
 * Wraps every call adapter that Retrofit's stock RxJava factory produces, so that failures are
 * translated before any subscriber sees them. get asks the stock factory for an adapter for the
 * declared return type and wraps it only when one exists. adapt lets the stock adapter build the
 * Observable, Single or Completable, then swaps any error for the RetrofitException that
 * asRetrofitException chooses. The factory takes effect once create() is registered as a call
 * adapter factory on the Retrofit builder.
 */
package com.lanretix.topup.model.remote;

import com.lanretix.topup.model.exception.RetrofitException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * RxJava call adapters whose errors reach the subscriber as {@link RetrofitException}: HTTP
 * errors keep the response (so callers can read the server's error body), I/O failures are
 * network errors, anything else is unexpected.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    /**
     * The stock factory does all of the actual adapting; this class only decorates the reactive
     * objects it returns.
     */
    public final RxJavaCallAdapterFactory original = RxJavaCallAdapterFactory.create();

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> wrapped = original.get(returnType, annotations, retrofit);
        // Null means the stock factory cannot handle this return type, and returning null lets
        // Retrofit try the next registered factory.
        return wrapped == null ? null : new RxCallAdapterWrapper<>(retrofit, wrapped);
    }

    public static class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        public final Retrofit retrofit;
        public final CallAdapter<R, ?> wrapped;

        @SuppressWarnings("unchecked")
        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<R, ?> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            Object result = wrapped.adapt(call);
            if (result instanceof Observable) {
                return ((Observable<?>) result).onErrorResumeNext(t -> Observable.error(asRetrofitException(t)));
            }
            if (result instanceof Single) {
                return ((Single<?>) result).onErrorResumeNext(t -> Single.error(asRetrofitException(t)));
            }
            if (result instanceof Completable) {
                return ((Completable) result).onErrorResumeNext(t -> Completable.error(asRetrofitException(t)));
            }
            // Any other result type passes through unchanged, so its errors are not translated.
            return result;
        }

        public RetrofitException asRetrofitException(Throwable throwable) {
            // An error that is already translated is returned as is, so it is never wrapped twice.
            if (throwable instanceof RetrofitException) {
                return (RetrofitException) throwable;
            }
            if (throwable instanceof HttpException) {
                retrofit2.Response<?> response = ((HttpException) throwable).response();
                // The URL of the failed request is recovered from the raw response, and the
                // response itself is kept so the server's error body stays readable.
                return RetrofitException.fromHttpError(response.raw().request().url().toString(), response, retrofit);
            }
            // Every IOException becomes a network error; any other throwable is classed as
            // unexpected.
            if (throwable instanceof IOException) {
                return RetrofitException.fromNetworkError((IOException) throwable);
            }
            return RetrofitException.fromUnexpected(throwable);
        }
    }
}
