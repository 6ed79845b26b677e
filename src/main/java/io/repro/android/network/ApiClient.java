/*
 * Posts a JSON body to a URL on the calling thread and turns the outcome into exactly one callback
 * call. createAuthHeader builds the Basic Authorization map that post passes as additional
 * headers, while post sets Content-Type itself. post blocks in SyncRequester until it gets an
 * answer, an exception or the overall time limit, then sorts the result. A thrown exception or a
 * null response means no answer (status 0), a 2xx status goes to onSuccess, and any other status
 * goes to onFailure with or without its body.
 */
package io.repro.android.network;

import android.util.Base64;

import io.repro.android.Logger;
import io.repro.android.http.HttpRequest;
import io.repro.android.http.SyncRequester;
import io.repro.android.http.response.HttpResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON POST requests to the Repro API, run on the calling thread (callers are already on an SDK
 * thread). The result goes to the callback exactly once.
 */
public final class ApiClient {

    /**
     * Used as both the connect and the read timeout; the whole request is allowed twice this,
     * 30000 ms.
     */
    public static final int TIMEOUT_MILLIS = 15000;

    public interface ApiCallback {
        /** A 2xx answer; the stream holds the body (empty when there was none). */
        void onSuccess(InputStream responseStream);

        /**
         * Anything else. No answer at all (no network, lost connection, timeout) gives status 0, a
         * null stream and, for an I/O failure, its cause. 401 and 403 give a plain IOException
         * as the cause. Other statuses give the status and the error body, if any.
         */
        void onFailure(int statusCode, InputStream responseStream, Throwable cause);
    }

    /** A request that got no answer (a failure other than an HTTP status). */
    public static final class RequestFailedException extends IOException {
        /**
         * Copies the cause's message so that logs of the wrapper read like the original failure.
         */
        public RequestFailedException(Throwable cause) {
            super(cause.getMessage(), cause);
        }
    }

    private ApiClient() {}

    /**
     * Basic authentication for the given credentials, or no header when the user is empty.
     */
    public static Map<String, String> createAuthHeader(String user, String password) {
        // An empty map rather than null when there is no user, so post can pass the result on
        // unchanged.
        Map<String, String> headers = new HashMap<>();
        if (user != null && !user.isEmpty()) {
            // A null password counts as empty: user "a" with a null password encodes "a:".
            String credentials = user + ":" + (password == null ? "" : password);
            // NO_WRAP keeps the encoded value on one line; the default flags end it with a line
            // break, which can't go in a header value.
            String encoded = Base64.encodeToString(credentials.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
            headers.put("Authorization", "Basic " + encoded);
        }
        return headers;
    }

    public static void post(String url, Map<String, String> authHeaders, JSONObject body, ApiCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // A null body is sent as "{}", so the server always gets a JSON object.
        HttpRequest request = new HttpRequest.Builder(HttpRequest.HttpMethod.POST, url)
                .setAdditionalHeaders(authHeaders)
                .setHeaders(headers)
                .setBody(body == null ? "{}" : body.toString())
                .setConnectTimeout(TIMEOUT_MILLIS)
                .setReadTimeout(TIMEOUT_MILLIS)
                .build();

        HttpResponse response;
        try {
            // 15000 * 2L gives 30000 ms; the L makes the product a long before the call.
            response = new SyncRequester().performRequest(request, TIMEOUT_MILLIS * 2L);
        } catch (IOException | IllegalStateException e) {
            // The caller reads a cause of exactly IOException as "unauthorized" and does not retry;
            // a failed request is wrapped so that it is retried.
            callback.onFailure(0, null, e.getClass() == IOException.class ? new RequestFailedException(e) : e);
            return;
        }
        // Neither an answer nor an exception is treated as no answer: status 0, no stream and no
        // cause.
        if (response == null) {
            Logger.logVerbose("ApiClient: no response from " + url);
            callback.onFailure(0, null, null);
            return;
        }

        int status = response.getStatusCode();
        byte[] bytes = response.getBody();
        // A missing body stays null here; only the success branch swaps in an empty stream.
        InputStream stream = bytes == null ? null : new ByteArrayInputStream(bytes);
        if (status >= 200 && status < 300) {
            callback.onSuccess(stream == null ? new ByteArrayInputStream(new byte[0]) : stream);
        } else if (status == 401 || status == 403) {
            // The error body is dropped for these two statuses.
            callback.onFailure(status, null, new IOException("HTTP " + status));
        } else {
            // Any other status, such as 500, passes the body (null when there was none) and no
            // cause.
            callback.onFailure(status, stream, null);
        }
    }
}
