/*
 * Holds the status and body of one response; the fields are public and final, and the body array
 * is stored as given rather than copied.
 */
package io.repro.android.http.response;

/**
 * Status code and body bytes of one HTTP exchange. The body may be null (no body was read).
 */
public class HttpResponse {
    public final int statusCode;
    public final byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }
}
