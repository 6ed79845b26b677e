/*
 * Wraps Retrofit call failures in one unchecked exception tagged NETWORK, HTTP or UNEXPECTED
 * through three static factories. Only the HTTP factory keeps the Response and the Retrofit
 * instance. fetchError uses them to convert the error body into a remote Error and caches it in
 * the error field, and getErrorCode reads the code from that result.
 */
package com.lanretix.topup.model.exception;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends RuntimeException {
    /**
     * Identifies the event kind which {@link RetrofitException} describes.
     */
    public enum ErrorType {
        /** An {@link IOException} occurred while talking to the server. */
        NETWORK,
        /** The server answered with an HTTP response. */
        HTTP,
        /** Any other error. */
        UNEXPECTED
    }

    public final ErrorType errorType;
    public final Response call;
    public final Retrofit retrofit;
    public com.lanretix.topup.model.remote.Error error;

    public RetrofitException(String message, String url, Response call, ErrorType errorType, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.call = call;
        this.errorType = errorType;
        this.retrofit = retrofit;
    }

    public static RetrofitException fromHttpError(String url, Response call, Retrofit retrofit) {
        // The message is the status code and reason, e.g. a 404 with message Not Found gives "404
        // Not Found".
        String message = call.code() + " " + call.message();
        return new RetrofitException(message, url, call, ErrorType.HTTP, null, retrofit);
    }

    public String getErrorCode() {
        com.lanretix.topup.model.remote.Error error = fetchError();
        return error == null ? null : error.getCode();
    }

    public Response getCall() {
        return call;
    }

    public boolean isNetworkError() {
        return errorType != null && errorType == ErrorType.NETWORK;
    }

    public static RetrofitException fromNetworkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, ErrorType.NETWORK, exception, null);
    }

    public static RetrofitException fromUnexpected(Throwable error) {
        return new RetrofitException(error.getMessage(), null, null, ErrorType.UNEXPECTED, error, null);
    }

    /**
     * Converts the body again on every call and overwrites error. On IOException it only logs, so
     * it returns the previously cached value, which is null on the first call.
     */
    public com.lanretix.topup.model.remote.Error fetchError() {
        try {
            this.error = convertErrorBody(com.lanretix.topup.model.remote.Error.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this.error;
    }

    public <T> T convertErrorBody(Class<T> type) throws IOException {
        // Returns null for NETWORK and UNEXPECTED errors, whose call is null, and for responses
        // without an error body.
        if(this.call != null && this.call.errorBody() != null) {
            // Uses whichever body converter the Retrofit instance has registered for type, passing
            // no annotations.
            return this.retrofit.<T>responseBodyConverter(type, new Annotation[0]).convert(this.call.errorBody());
        }
        return null;
    }
}
