/*
 * As a Retrofit converter factory, it builds a converter for each response type that checks the
 * body's declared length before passing the body to the converter that follows it in the chain.
 */
package com.lanretix.topup.model.remote;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Delegates to the next response body converter, returning null for empty bodies.
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @SuppressWarnings("unchecked")
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Register this factory ahead of the real converter, since nextResponseBodyConverter only
        // searches factories added after this one.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return (Converter<ResponseBody, Object>) body -> {
            // contentLength() returns -1 when the length is unknown, so only a declared length of
            // exactly 0 returns null.
            if (body.contentLength() == 0) return null;
            return delegate.convert(body);
        };
    }
}
