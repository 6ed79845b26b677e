/*
 * Fetches Silver Egg recommendations for one message from a prebuilt URL as a single-attempt
 * executor task. call() first checks whether the requester was cancelled, holding the lock it
 * shares with cancel(). It then sends one GET with a 1000 ms limit and keeps the body only for
 * status 200. The body is accepted only if it is a JSON object with a non-empty items array. The
 * raw text, not the parsed object, becomes the SilverEggRecommendation.
 */
package io.repro.android.message.markup;

import io.repro.android.Logger;
import io.repro.android.http.HttpRequest;
import io.repro.android.http.SyncRequester;
import io.repro.android.http.response.HttpResponse;
import io.repro.android.message.model.Message;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SilverEggFetchTask implements TaskExecutor.Task {

    public SyncRequester apiCall;
    public final Message message;
    public final Object lock = new Object();

    public String url;

    public SilverEggFetchTask(Message message, String url) {
        this.message = message;
        this.url = url;
        this.apiCall = new SyncRequester();
    }

    /**
     * Needs a parsable JSON object whose items key holds a non-empty array; a missing key, a
     * non-array value or [] all fail.
     */
    private boolean isValidResponse(String responseString) {
        if (responseString == null || responseString.isEmpty()) {
            return false;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseString);
        } catch (JSONException e) {
            Logger.warn("SilverEggFetchTask: Received an invalid JSON string. (ID:" + message.getId() + ")");
            return false;
        }

        JSONArray recommendations = jsonObject.optJSONArray("items");
        if (recommendations == null || recommendations.length() == 0) {
            Logger.warn("SilverEggFetchTask: Received empty recommendation info. (ID:" + message.getId() + ")");
            return false;
        }

        return true;
    }

    /**
     * Returns the body text or null; timeouts and I/O or state errors are logged and turned into
     * null instead of being thrown.
     */
    private String fetchRecommendationJson() {
        try {
            // Same limit as the connect and read timeouts set in buildRequest.
            long timeoutForRecommendation = 1000L;
            HttpResponse response = apiCall.performRequest(buildRequest(), timeoutForRecommendation);

            if (response == null) {
                Logger.warn("SilverEggFetchTask: Received an empty response. (ID: " + message.getId() + ")");
                return null;
            }

            // Only exactly 200 counts, so other 2xx codes such as 204 are rejected, unlike in
            // MarkupFetchTask.
            if (response.getStatusCode() != 200) {
                Logger.warn("SilverEggFetchTask: Received a message with an error status (" + response.getStatusCode() + "). (ID: " + message.getId() + ")");
                return null;
            }

            byte[] _responseBytes = response.getBody();
            if (_responseBytes == null) {
                Logger.warn("SilverEggFetchTask: Response's byte is zero. (ID: " + message.getId() + ")");
                return null;
            }

            // Decodes with the platform default charset.
            String responseString = new String(_responseBytes);
            if (responseString.isEmpty()) {
                Logger.warn("SilverEggFetchTask: Received empty response. (ID: " + message.getId() + ")");
                return null;
            }

            return responseString;
        } catch (SyncRequester.TimeoutException e) {
            Logger.warn("SilverEggFetchTask: Timeout expired. The connection has been terminated. (ID: " + message.getId() + ")");
            return null;
        } catch (IOException | IllegalStateException e) {
            Logger.error("SilverEggFetchTask: An error occurred while fetching a message. (ID: " + message.getId() + ")", e);
            return null;
        }
    }

    private HttpRequest buildRequest() {
        HttpRequest.Builder builder = new HttpRequest.Builder(HttpRequest.HttpMethod.GET, this.url);
        int timeout = 1000;
        return builder.setConnectTimeout(timeout)
            .setReadTimeout(timeout)
            .build();
    }

    public MarkupStore.SilverEggRecommendation fetchRecommendation() {
        synchronized (lock) {
            // A cancel that arrived before the task ran is consumed here: the cancelled requester
            // is replaced and nothing is sent.
            if (apiCall.isCancelled()) {
                Logger.debug("MarkupStore: MarkupFetchTask#execute: Cancelled before calling API. (ID: " + message.getId() + ")");
                apiCall = new SyncRequester();
                return null;
            }
        }

        String json = fetchRecommendationJson();
        if (!isValidResponse(json)) {
            return null;
        }
        // Keeps the unparsed text so buildMarkup can insert it verbatim.
        return new MarkupStore.SilverEggRecommendation(json);
    }

    @Override
    public boolean isSameTask(TaskExecutor.Task task) {
        if (!(task instanceof SilverEggFetchTask)) {
            return false;
        }

        SilverEggFetchTask t = (SilverEggFetchTask)task;
        return this.message.getId().equals(t.message.getId()) &&
                this.message.getFormat() == t.message.getFormat() &&
                this.message.getUpdatedAt().compareTo(t.message.getUpdatedAt()) == 0;
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            if (apiCall != null) {
                apiCall.cancel();
            }
        }
    }

    @Override
    public Object call() {
        return fetchRecommendation();
    }

    @Override
    public int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public String toString() {
        return this.message.getId();
    }
}
