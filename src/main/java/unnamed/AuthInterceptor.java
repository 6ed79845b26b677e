/*
 * OkHttp interceptor that chooses its handling by matching substrings of the request URL. The two
 * login calls that return a token get a deviceId header, and the auto-login call also gets an
 * MSISDN header. Their successful JSON body is parsed with Gson and its data is stored as the
 * session token. The config call and the phone-number login step pass through without a token.
 * Every other request runs under a shared lock: it gets the stored token header, and after a 400
 * or 401 it may refresh the token and retry once.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.lanretix.topup.model.remote.Token;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AuthInterceptor implements Interceptor {

    public AtomicBoolean lock = new AtomicBoolean();
    public final SessionManager session;
    public Context context;

    public AuthInterceptor(Context context, SessionManager session) {
        this.context = context;
        this.session = session;
        lock.set(false);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // Branches are tested in order with contains on the full URL string, so a URL matching
        // several paths takes the first branch that matches.
        if (original.url().url().toString().contains("/autoLogin")) {
            Response proceed = chain.proceed(original.newBuilder().addHeader("deviceId",  ViewUtils.getDeviceId(context)).addHeader("MSISDN",  ViewUtils.getPhoneNumber(context)).build());
            MediaType contentType = proceed.body().contentType();
            // string() consumes the one-shot body, so the text is kept and re-wrapped below with
            // the same content type; without that the caller would receive an already-drained
            // body.
            String body = proceed.body().string();
            if (proceed.isSuccessful()) {
                // Only a successful response is parsed; a failed one is still returned with its
                // body rebuilt.
                Token refreshToken = new Gson().fromJson(body, Token.class);
                session.setToken(refreshToken.getData());
            }
            ResponseBody wrappedBody = ResponseBody.create(contentType, body);
            return proceed.newBuilder().body(wrappedBody).build();
        } else if (original.url().url().toString().contains("/appConfig")) {
            Response proceed = chain.proceed(original.newBuilder().build());
            return proceed;
        } else if (original.url().url().toString().contains("/manualLogin/phoneNumber")) {
            Response proceed = chain.proceed(original.newBuilder().addHeader("deviceId",  ViewUtils.getDeviceId(context)).build());
            return proceed;
        } else if (original.url().url().toString().contains("/manualLogin/otp")) {
            Response proceed = chain.proceed(original.newBuilder().addHeader("deviceId",  ViewUtils.getDeviceId(context)).build());
            MediaType contentType = proceed.body().contentType();
            String body = proceed.body().string();
            if (proceed.isSuccessful()) {
                Token refreshToken = new Gson().fromJson(body, Token.class);
                session.setToken(refreshToken.getData());
            }
            ResponseBody wrappedBody = ResponseBody.create(contentType, body);
            return proceed.newBuilder().body(wrappedBody).build();
        } else {

            // Holding the lock object serializes every token-bearing request, so only one refresh
            // can run at a time and later requests read the token it stores.
            synchronized (lock) {
                Request authRequest;

                // A valid token is attached. With auto-login available the request is sent bare,
                // relying on the retry below. Otherwise the request is sent unchanged with no
                // retry.
                if (session.isTokenValid()) {
                    authRequest = original.newBuilder().addHeader("token", session.getToken()).build();
                } else if (DeviceUtils.isAutoLoginAvailable(context)) {
                    authRequest = original;
                    this.lock.set(true);
                } else {
                    return chain.proceed(original);
                }

                // After this send, a 400 or 401 when auto-login is available triggers one refresh
                // and one retry with the new token; a second failure is returned as is.
                Response response = chain.proceed(authRequest);

                //400|Bad Request
                //401|Unauthorised
                if ((response.code() == 400 || response.code() == 401) && DeviceUtils.isAutoLoginAvailable(this.context)) {
                    this.lock.set(true);
                    response.close();

                    // The old token is cleared before refreshing, so the retry uses only what
                    // refreshToken stores.
                    this.session.clearToken();
                    this.session.refreshToken();
                    this.lock.set(false);

                    final Request newAuthRequest = original.newBuilder().addHeader("token", session.getToken()).build();
                    response.close();
                    response = chain.proceed(newAuthRequest);
                }

                return response;
            }
        }
    }
}
