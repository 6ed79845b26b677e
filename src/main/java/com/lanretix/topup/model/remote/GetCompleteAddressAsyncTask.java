/*
 * Fetches a geocoding JSON reply over HTTP on a background thread and hands the first result's
 * formatted_address to a callback. onPreExecute builds the client, and doInBackground sends one
 * request, with its URL rewritten by resolveUrl, returning the body or "" on error. onPostExecute
 * then parses the reply on the main thread. Every request is tagged with this class's name so that
 * disconnect can find and cancel queued and running calls. The context is held weakly, and a
 * cleared context or a cancelled task yields "" instead of a parsed address.
 */
package com.lanretix.topup.model.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class GetCompleteAddressAsyncTask extends AsyncTask<String, Void, String> {

  /**
   * Setting (system property) with a base URL whose scheme, host, port and path prefix replace those
   * of the geocoding URL the caller passes (its path follows the base's), so the local stand-in server can answer; unset, the caller's
   * own URL is used as is.
   */
  public static final String URL_PROPERTY = "topup.geocode.url";

  public OkHttpClient mOkHttpClient;

  /**
   * Keeps the caller's query, takes scheme, host and port from the base, and prepends the base
   * path. For example, a base path of /geo/ and a caller path of /maps/api/geocode give
   * /geo/maps/api/geocode, since substring(1) drops the caller path's leading slash. The property
   * is read on every call; if it is unset, or either URL fails to parse, the input comes back
   * unchanged.
   */
  static String resolveUrl(String url) {
    String base = System.getProperty(URL_PROPERTY);
    HttpUrl given = url == null ? null : HttpUrl.parse(url);
    HttpUrl to = base == null ? null : HttpUrl.parse(base);
    if (given == null || to == null) return url;
    String path = to.encodedPath() + given.encodedPath().substring(1);
    return given.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).encodedPath(path).build().toString();
  }

  public CallBackDataFragment<String> mCallBackDataFragment;

  public WeakReference<Context> mContextWeakReference;

  public GetCompleteAddressAsyncTask(Context context, CallBackDataFragment callBackDataFragment) {
      mCallBackDataFragment = callBackDataFragment;
      mContextWeakReference = new WeakReference<>(context);
  }

  /**
   * Must run after onPreExecute, since mOkHttpClient is created there. Cancelling a call makes the
   * blocking execute in doInBackground throw IOException, which becomes "".
   */
  public void disconnect() {
    for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
      if (call.request().tag().equals(GetCompleteAddressAsyncTask.class.getName()))
        call.cancel();
    }
    for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
      if (call.request().tag().equals(GetCompleteAddressAsyncTask.class.getName()))
        call.cancel();
    }
  }

  @Override
  public void onPreExecute() {
    super.onPreExecute();
    mOkHttpClient = new OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .writeTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(10L, TimeUnit.SECONDS)
        .build();
  }

  @Override
  public String doInBackground(String... strings) {
    Request request = new Request.Builder()
        .url(resolveUrl(strings[0]))
        .tag(GetCompleteAddressAsyncTask.class.getName())
        .build();

    try {
      // A non-success HTTP status still returns its body here; only an IOException is turned into
      // "".
      Response response = mOkHttpClient.newCall(request).execute();
      return response.body().string();
    } catch (IOException e) {
      // On a network error the task returns "", so onPostExecute passes "" on instead of parsing.
      return "";
    }
  }

  @Override
  public void onPostExecute(String s) {
    super.onPostExecute(s);
    if (isCancelled() || mContextWeakReference.get() == null) {
      if (mCallBackDataFragment != null) {
        mCallBackDataFragment.onCallBackFragment("");
      }
      return;
    }

    if (!TextUtils.isEmpty(s)) {
      JsonParser parser = new JsonParser();
      JsonObject response;
      try {
        response = parser.parse(s).getAsJsonObject();
      } catch (JsonParseException | IllegalStateException e) {
        if (mCallBackDataFragment != null) {
          mCallBackDataFragment.onCallBackFragment("");
        }
        return;
      }

      // If results is missing or empty, or the first entry lacks formatted_address, no callback is
      // made at all.
      if (response != null && response.has("results")) {
        JsonArray jArray = response.getAsJsonArray("results");
        if (jArray != null && jArray.size() > 0) {
          JsonObject mJson = jArray.get(0).getAsJsonObject();

          if (mJson != null && mJson.has("formatted_address")) {
            if (mCallBackDataFragment != null) {
              mCallBackDataFragment.onCallBackFragment(mJson.get("formatted_address").getAsString());
            }
          }
        }
      }
    } else {
      mCallBackDataFragment.onCallBackFragment(s);
    }
  }
}
