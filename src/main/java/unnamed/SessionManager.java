/*
 * Keeps the session token in memory and in the private "token_data" preferences, where it is
 * stored in the form TokenCipher.encrypt produces. Readers reload the token when the stored string
 * differs from the one last decrypted or when a shared changed flag in UserPreferences is raised,
 * which picks up tokens written elsewhere. refreshToken fetches a new token over HTTP, stores it
 * and raises that flag. getStoredToken reads the same preference without needing an instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanretix.topup.model.remote.Token;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SessionManager implements TokenManager {

    public String token;
    public SharedPreferences prefs;
    public Context context;
    public TokenCipher tokenCipher;
    /**
     * The encrypted string that was last decrypted into token; a mismatch with storage triggers a
     * reload.
     */
    private String storedCipher;

    public SessionManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("token_data", Context.MODE_PRIVATE);
        this.tokenCipher = new TokenCipher(this.context);
        storedCipher = prefs.getString("token", "");
        this.token = tokenCipher.decrypt(storedCipher);
    }

    @Override
    public String getToken() {
        // Another component can write a new token to storage and raise this flag; the cached copy
        // is reloaded when the flag is raised or the stored value differs from the one last loaded.
        String stored = prefs.getString("token", "");
        if (UserPreferences.getInstance().isTokenChanged() || !TextUtils.equals(stored, storedCipher)) {
            //Load new token from storage
            storedCipher = stored;
            token = this.tokenCipher.decrypt(stored);
            UserPreferences.getInstance().setTokenChanged(false);
        }
        return token;
    }

    @Override
    public synchronized void setToken(String token) {
        this.token = token;
        prefs.edit().putString("token", this.tokenCipher.encrypt(token)).apply();
        Logger.debug("JWTTokenManager", "New token is set");
    }

    @Override
    public boolean isTokenValid() {
        String stored = prefs.getString("token", "");
        // Uses the same reload rule as getToken, so validity is judged on the latest stored token.
        if (UserPreferences.getInstance().isTokenChanged() || !TextUtils.equals(stored, storedCipher)) {
            //Load new token from storage
            storedCipher = stored;
            token = this.tokenCipher.decrypt(stored);
            UserPreferences.getInstance().setTokenChanged(false);
        }
        // Valid here means only non-empty.
        return !TextUtils.isEmpty(this.token);
    }

    @Override
    public void clearToken() {
        token = "";
        prefs.edit().putString("token", "").apply();
    }

    @Override
    public synchronized String refreshToken() {
        Logger.debug("JWTTokenManager", "Refresh CardToken .....");

        String newtoken = null;

            Logger.debug("JWTTokenManager", "getDeviceId  " + ViewUtils.getDeviceId(context));
            Logger.debug("JWTTokenManager", "getPhoneNumber  " + ViewUtils.getPhoneNumber(context));
            Logger.debug("JWTTokenManager", "Build.VERSION.RELEASE  " + Build.VERSION.RELEASE);

            OkHttpClient client = ServiceLocator.provideClient(context);
            FormBody formBody = new FormBody.Builder()
                    .add("osType", "Android")
                    .add("osVersion", Build.VERSION.RELEASE).add("appLanguage", UserPreferences.getInstance().getDeviceIdentifier()).build();
            // The device id and the phone number from UserPreferences go in headers, while the OS
            // details go in the form body.
            Request request = new Request.Builder()
                    .url(ServiceLocator.baseUrl() + "autoLogin")
                    .addHeader("deviceId", ViewUtils.getDeviceId(context))
                    .addHeader("MSISDN", UserPreferences.getInstance().getPhoneNumber())
                    .post(formBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // A non-2xx response or an IOException leaves the token and storage untouched and
                // returns null.
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    Token jToken = new Gson().fromJson(responseBody, Token.class);
                    newtoken = jToken.getData();
                    this.token = newtoken;
                    prefs.edit().putString("token", this.tokenCipher.encrypt(newtoken)).apply();
                    // The first instance that reads after this lowers the flag again; later
                    // instances rely on the stored value differing from their storedCipher.
                    UserPreferences.getInstance().setTokenChanged(true);   // other sessions (the API client's) reload it
                    Logger.debug("JWTTokenManager", "New token is set");
                } else {
                    Logger.error("JWTTokenManager", "Refresh CardToken Error " + response.message());
                }
            } catch (IOException e) {
                Logger.error("JWTTokenManager", "Refresh CardToken Exception " + e.toString());
            }
        return newtoken;
    }

    public static String getStoredToken(Context context) {
        if (context == null)
            return null;
        SharedPreferences prefs = context.getSharedPreferences("token_data", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        // An absent or empty stored value returns null without calling decrypt.
        if (token == null || token.isEmpty()) {
            return null;
        }
        TokenCipher tokenCipher = new TokenCipher(context);
        return tokenCipher.decrypt(token);
    }
}
