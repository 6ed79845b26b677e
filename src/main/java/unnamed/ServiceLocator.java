/*
 * Builds the network stack in two steps. provideClient makes an OkHttp client with 30-second
 * connect and read timeouts and an auth interceptor bound to the application context.
 * provideApiService wraps that client in Retrofit with the base URL from baseUrl and returns an
 * ApiService proxy. Each call creates a new client and a new session manager.
 */
package unnamed;

import android.content.Context;

import com.lanretix.topup.model.remote.NullOnEmptyConverterFactory;
import com.lanretix.topup.model.remote.RxErrorHandlingCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's HTTP client and API. The server's base URL is the code's own unless the
 * system property "topup.api.url" names another (the local stand-in server when run here).
 */
public final class ServiceLocator {
    public static final String BASE_URL = "https://api.example/SmartTopupApi2/webresources/";

    public static String baseUrl() {
        // The system property wins when set; otherwise the constant is used.
        return System.getProperty("topup.api.url", BASE_URL);
    }

    public static OkHttpClient provideClient(Context context) {
        // The application context is kept so the interceptor and session manager do not hold on to
        // an activity.
        Context app = context.getApplicationContext();
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor(app, new SessionManager(app)))
                .build();
    }

    public static ApiService provideApiService(Context context) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(provideClient(context))
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(ObservableCall.FACTORY)
                .build()
                .create(ApiService.class);
    }
}
