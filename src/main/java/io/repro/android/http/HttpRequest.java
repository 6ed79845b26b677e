/*
 * Describes one HTTP call (method, URL, headers, timeouts, optional body), built through the
 * nested Builder, and performs it synchronously on the calling thread with HttpURLConnection.
 * execute first checks that the device has a usable network and that the thread is not
 * interrupted. openConnection2 then configures the connection, the body is written for non-GET
 * methods, and readBytes collects the reply into an HttpResponse. Failed reads fall back to the
 * error stream, so non-success statuses still yield a response, while lost-network errors and
 * interruption yield null instead of an exception. closeQuietly releases streams and the
 * connection once the try block ends.
 */
package io.repro.android.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import io.repro.android.ErrorReporter;
import io.repro.android.Logger;
import io.repro.android.ReproUtils;
import io.repro.android.http.response.HttpResponse;
import io.repro.android.ssl.SslSocketFactories;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {

    public enum HttpMethod {
        GET,
        POST,
        PUT,
    }

    public HttpMethod method;
    public String url;
    /**
     * Applied after additionalHeaders in openConnection2, so on a duplicate key the value from
     * this map is the one sent.
     */
    public Map<String, String> headers = null;
    public Map<String, String> additionalHeaders = null;
    /**
     * Both timeouts are in milliseconds; null or negative leaves the connection's default in
     * place, and zero means no timeout for HttpURLConnection.
     */
    public Integer connectTimeout = null;
    public Integer readTimeout = null;
    /**
     * Sent only for methods other than GET; a body set on a GET request is dropped without notice.
     */
    public String body = null;

    /**
     * Null headers and timeouts from the builder leave these fields at their null defaults; the
     * maps are kept by reference, so changes the caller makes to them after build are seen by the
     * request.
     */
    private HttpRequest(HttpRequest.Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        if (builder.headers != null) {
            this.headers = builder.headers;
        }
        if (builder.additionalHeaders != null) {
            this.additionalHeaders = builder.additionalHeaders;
        }
        if (builder.connectTimeout != null) {
            this.connectTimeout = builder.connectTimeout;
        }
        if (builder.readTimeout != null) {
            this.readTimeout = builder.readTimeout;
        }
        this.body = builder.body;
    }

    public static class Builder {

        public HttpMethod method;
        public String url;
        public Map<String, String> headers = null;
        public Map<String, String> additionalHeaders = null;
        public Integer connectTimeout;
        public Integer readTimeout;
        public String body = null;

        /**
         * Method and URL are the only required parts, and a null for either throws here rather
         * than at execute time; the URL's format is not checked until openConnection2 parses it.
         */
        public Builder(HttpMethod method, String url) {
            if (method == null) {
                throw new IllegalArgumentException("Request: must set Http Method");
            }
            this.method = method;

            if (url == null) {
                throw new IllegalArgumentException("Request: must set endpointURL");
            }
            this.url = url;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setAdditionalHeaders(Map<String, String> additionalHeaders) {
            this.additionalHeaders = additionalHeaders;
            return this;
        }

        public Builder setConnectTimeout(Integer connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(Integer readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }

    }

    private HttpResponse createResponse(int statusCode, byte[] body) {
        return new HttpResponse(statusCode, body);
    }

    /**
     * Closes the input stream, then the writer, then disconnects; any argument may be null, and
     * close failures are logged instead of thrown, so cleanup does not replace the result or
     * exception of execute.
     */
    private void closeQuietly(HttpURLConnection connection, InputStream in, OutputStreamWriter osw) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                Logger.warn("Failed to close InputStream.", e);
            }
        }
        if (osw != null) {
            try {
                osw.close();
            } catch (IOException e) {
                Logger.warn("Failed to close OutputStreamWriter.", e);
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Drains the stream into memory in 8192-byte chunks. Returns null for a null stream, or when
     * the current thread's interrupt flag is set before or between chunks, so an interrupted
     * request yields no body; an empty stream gives an empty array, not null.
     */
    private byte[] readBytes(InputStream is) throws IOException {
        if (is == null) {
            return null;
        }


        ByteArrayOutputStream output = new ByteArrayOutputStream();

        byte[] buff = new byte[8192];
        int read = -1;

        if (Thread.currentThread().isInterrupted()) {
            return null;
        }

        while((read = is.read(buff, 0, buff.length)) != -1) {

            if (Thread.currentThread().isInterrupted()) {
                return null;
            }

            output.write(buff, 0, read);
        };
        output.flush();
        byte[] retval = output.toByteArray();

        return retval;
    }

    /**
     * The URL string is parsed here, so a malformed one surfaces as an IOException before any
     * connection exists, and execute rethrows it.
     */
    private HttpURLConnection openConnection2() throws IOException {
        URL url = new URL(this.url);

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setRequestMethod(method.name());

        if (this.additionalHeaders != null) {
            for (Map.Entry<String, String> entry : this.additionalHeaders.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        if (this.headers != null) {
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // A negative value would make setConnectTimeout throw IllegalArgumentException, so only
        // zero or above is applied.
        if (this.connectTimeout != null && this.connectTimeout >= 0) {
            connection.setConnectTimeout(this.connectTimeout);
        }

        if (this.readTimeout != null && this.readTimeout >= 0) {
            connection.setReadTimeout(this.readTimeout);
        }

        // Only HTTPS connections get the custom socket factory; if getInstance returns null the
        // platform default stays and the problem is reported instead of failing the request.
        if (connection instanceof HttpsURLConnection) {
            // Use our own SSLSocketFactory
            SslSocketFactories sslSocketFactory = SslSocketFactories.getInstance();
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            } else {
                ErrorReporter.report("Failed to set own SSLSocketFactory");
            }
        }

        return connection;
    }

    /**
     * On API 23 and above the active network must report both the internet capability and
     * validation; older versions only require the active network to be connected. Without an
     * application context it reports no network.
     */
    private boolean isNetworkAvailable() {

        Context context = ReproUtils.getApplication();
        if (context == null) {
            Logger.warn("Request: failed to get context");
            return false;
        }

        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= 23) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return (nc != null
                    && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
        } else {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return (activeNetwork != null && activeNetwork.isConnected());
        }
    }

    /**
     * Returns null, not an exception, when there is no network, the thread is interrupted, or the
     * host or socket fails. When the input stream cannot serve a status, the error stream is read
     * and returned with that status code.
     */
    public HttpResponse execute() throws IOException {

        if (!isNetworkAvailable()) {
            Logger.warn("Request: no internet connection.");
            return null;
        }

        if (Thread.currentThread().isInterrupted()) {
            Logger.warn("Request: requesting thread is interrupted.");
            return null;
        }

        HttpURLConnection connection = null;
        OutputStreamWriter osw = null;
        byte[] bytes = null;
        HttpResponse response;
        InputStream inputStream = null;
        InputStream errorInputStream = null;

        try {
            connection = openConnection2();

            // setDoOutput must come before getOutputStream, otherwise the connection does not
            // accept a body.
            if (body != null && method != HttpMethod.GET) {
                connection.setDoOutput(true);
                osw = new OutputStreamWriter(connection.getOutputStream());
                osw.write(body);
                osw.flush();
            }

            // HttpURLConnection throws an IOException here for error statuses such as 404 or 500,
            // which sends control to the error-stream branch below.
            inputStream = connection.getInputStream();
            int responseCode = connection.getResponseCode();

            // The body can be null if the thread is interrupted while reading, so HttpResponse may
            // carry a null body.
            bytes = readBytes(inputStream);
            response = createResponse(responseCode, bytes);
            return response;

        } catch (UnknownHostException | SocketException uhe) {
            Logger.warn("Request: failed to request due to lost network connection.", uhe);
            return null;

        } catch (IOException | IllegalStateException ioe) {
            // No connection means openConnection2 itself failed, for example on a malformed URL,
            // so there is no response to read and the failure propagates.
            if (connection == null) {
                Logger.warn("Request: failed to get connection", ioe);
                throw ioe;
            }

            // The request failed on an open connection; read the error response instead
            try {

                int responseCode;
                try {
                    // getErrorStream returns null when the server sent no error body, which
                    // readBytes turns into a null body in the response.
                    responseCode = connection.getResponseCode();
                    errorInputStream = connection.getErrorStream();

                } catch (UnknownHostException | SocketException uhe) {
                    Logger.warn("Request: failed to request due to lost network connection.", uhe);
                    return null;
                }

                bytes = readBytes(errorInputStream);
                response = new HttpResponse(responseCode, bytes);
                return response;

            } catch (UnknownHostException | SocketException uhe) {
                Logger.warn("Request: failed to request due to lost network connection.", uhe);
                return null;

            } catch (IOException e2) {
                Logger.warn("Request: failed to get response code", e2);
                throw e2;

            } finally {
                // Only the error stream is closed here; the connection, input stream and writer
                // are released by the outer finally, which runs afterwards.
                closeQuietly(null, errorInputStream, null);
            }

        } finally {
            closeQuietly(connection, inputStream, osw);
        }
    }

    @Override
    @NonNull
    public String toString() {
        // Locale.US keeps the text independent of the device locale.
        return String.format(Locale.US, "HTTP Method: '%s', URL: '%s'", method.name(), url);
    }

}
