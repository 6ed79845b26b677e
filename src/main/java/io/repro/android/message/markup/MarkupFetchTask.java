/*
 * Downloads one message's markup as a retryable task. Each task carries an attempt number that
 * sets both a sleep before the request and the HTTP timeout. It then fetches the message's markup
 * URL, parses the JSON reply and turns it into MarkupStore.MarkupData. The executor runs it
 * through call(), and cancel() may arrive from another thread, so the shared lock guards the
 * requester around the cancelled check. On success it asks MarkupStore to drop other queued
 * attempts for the same message, and for non-Silver Egg messages it puts the result into the
 * memory cache.
 */
package io.repro.android.message.markup;

import android.annotation.TargetApi;
import android.os.Build;

import io.repro.android.InternalState;
import io.repro.android.Logger;
import io.repro.android.http.HttpRequest;
import io.repro.android.http.SyncRequester;
import io.repro.android.http.response.HttpResponse;
import io.repro.android.message.model.Message;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkupFetchTask implements TaskExecutor.Task {

    public final Message message;
    /**
     * Guards apiCall in cancel() and in the cancelled check before the request in fetchMarkupData.
     */
    public final Object lock = new Object();
    /**
     * 0 for urgent fetches and 1 through 4 for prefetch retries; any value outside 2..4 means no
     * wait and a 1000 ms timeout.
     */
    public final int attempt;

    /**
     * Not final because a cancelled requester found before the request is swapped for a fresh
     * SyncRequester.
     */
    public SyncRequester apiCall;
    public TaskExecutor.Priority priority;

    public MarkupFetchTask(Message message, TaskExecutor.Priority priority, int attempt) {
        this.message = message;
        this.apiCall = new SyncRequester();
        this.priority = priority;
        this.attempt = attempt;
    }

    /**
     * Returns the sleep in milliseconds before the request, not the HTTP timeout: attempt 2 waits
     * 3000, 3 waits 10000, 4 waits 30000, and every other value, including 0 and 1, waits 0.
     */
    private int timeoutFor(int attempt) {
        final int defaultTimeout = 0;

        switch (attempt) {
            case 2:
                return 3000;
            case 3:
                return 10000;
            case 4:
                return 30000;
            default:
                return defaultTimeout;
        }
    }

    /**
     * Uses the same value for the connect and read timeouts; fetchMarkup passes the delayFor
     * result here.
     */
    private HttpRequest buildRequest(int timeout, String url) {
        HttpRequest.Builder builder;

        builder = new HttpRequest.Builder(HttpRequest.HttpMethod.GET, url);
        return builder.setConnectTimeout(timeout)
                .setReadTimeout(timeout)
                .build();
    }

    /**
     * Thread.sleep(0) returns at once, so attempts 0 and 1 go straight to the request; an
     * interrupt ends the sleep with InterruptedException.
     */
    private void waitBeforeAttempt(int attempt) throws InterruptedException {
        int timeout = timeoutFor(attempt);
        Thread.sleep(timeout);
    }

    /**
     * Returns the HTTP timeout in milliseconds: 2000 for attempt 3, 3000 for attempt 4, 1000
     * otherwise. Example: attempt 3 first sleeps 10000 ms, then allows 2000 ms for the request.
     */
    private int delayFor(int attempt) {
        switch (attempt) {
            case 3:
                return 2000;
            case 4:
                return 3 * 1000;
            default:
                return 1 * 1000;
        }
    }

    /**
     * Returns the body as text, or null for a missing URL, timeout, I/O or state error, null
     * response, non-2xx status, null body or empty body; each failure is logged.
     */
    private String fetchMarkup() {
        final String url = getMessage().getMarkupUrl();

        if (url == null) {
            return null;
        }

        int timeout = delayFor(attempt);
        HttpResponse response;

        try {
            // The same value bounds both the connection and the requester's own wait.
            response = apiCall.performRequest(buildRequest(timeout, url), timeout);
        } catch (SyncRequester.TimeoutException e) {
            Logger.warn("MarkupStore: Timeout expired. The connection has been terminated. (ID: " + message.getId() + ")");
            // Only timeouts are recorded against the message id; the other failures are just
            // logged.
            InternalState.addApiTimeout(message.getId());
            return null;
        } catch (IOException | IllegalStateException e) {
            Logger.error("MarkupStore: An error occurred while fetching a message. (ID: " + message.getId() + ")", e);
            return null;
        }

        if (response == null) {
            Logger.debug("MarkupStore: Failed to do pre-caching because its response is empty. (ID: " + message.getId() + ")");
            return null;
        }

        final int status = response.getStatusCode();
        // Accepts 200 through 299, so 204 passes this check while 304 and 404 do not.
        if (status < 200 || 300 <= status) {
            Logger.debug("MarkupStore: Failed to do pre-caching because it returns error status. (ID: " + message.getId() + ", status: " + status + ")");
            return null;
        }

        byte[] _responseBytes = response.getBody();
        if (_responseBytes == null) {
            Logger.debug("MarkupStore: Failed to do pre-caching because its response's byte is zero. (ID: " + message.getId() + ")");
            return null;
        }

        // Decodes with the platform default charset.
        String markup = new String(_responseBytes);
        if (markup.isEmpty()) {
            Logger.debug("MarkupStore: Failed to do pre-caching because its response is empty. (ID: " + message.getId() + ")");
            return null;
        }

        return markup;
    }

    public Message getMessage() {
        return message;
    }

    @Override
    public boolean isSameTask(TaskExecutor.Task task) {
        if (!(task instanceof MarkupFetchTask)) {
            return false;
        }

        MarkupFetchTask t = (MarkupFetchTask)task;
        return this.message.getId().equals(t.message.getId()) &&
                this.message.getFormat() == t.message.getFormat() &&
                this.message.getUpdatedAt().compareTo(t.message.getUpdatedAt()) == 0 &&
                this.priority == t.priority &&
                this.attempt == t.attempt;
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
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public Object call() {
        return fetchMarkupData();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public MarkupStore.MarkupData fetchMarkupData() {
        MarkupStore.MarkupData cachedData = MarkupStore.getInstance().getMemoryCachedMarkup(message);
        if (cachedData != null) {
            return cachedData;
        }

        try {
            Logger.debug("MarkupStore: Wait " + timeoutFor(attempt) + " milliseconds from now. (ID: " + message.getId() + ")");
            waitBeforeAttempt(attempt);
            Logger.debug("MarkupStore: Wait completed. (ID: " + message.getId() + ")");
        } catch (InterruptedException e) {
            Logger.debug("MarkupStore: Before-download waiting has been canceled. (ID: " + message.getId() + ")");
            apiCall.cancel();
            return null;
        }

        // A cancel that arrived during the sleep shows up here: the cancelled requester is
        // replaced and the task returns null without calling the API.
        synchronized (lock) {
            if (apiCall.isCancelled()) {
                Logger.debug("MarkupStore: MarkupFetchTask#execute: Cancelled before calling API. (ID: " + message.getId() + ")");
                apiCall = new SyncRequester();
                return null;
            }
        }

        String responseString = fetchMarkup();
        if (responseString == null) {
            return null;
        }

        JSONObject responseJson;
        try {
            responseJson = new JSONObject(responseString);
        } catch (JSONException e) {
            Logger.error("MarkupStore: couldn't parse response as json. " + responseString, e);
            return null;
        }
        MarkupResponse response = MarkupResponse.parse(responseJson);
        // Rejects a reply whose success flag is false (also the default when the key is missing)
        // or whose rendered_html is null or whitespace; both cases count as invalid responses.
        if (!response.success || response.body.message.isBlank()) {
            Logger.warn((response.success ? "MarkupStore: Received markup data is blank. (ID: " : "MarkupStore: Response parameter 'success' is false. (ID: ") + message.getId() + ")");
            InternalState.countInvalidResponse();
            return null;
        }

        final MarkupStore store = MarkupStore.getInstance();
        // This attempt succeeded, so other pending attempts for the message are removed and a
        // different low-priority attempt that is running is cancelled.
        store.cancelPrefetchTasks(message, this);
        // The id and updatedAt come from the local Message, not from the reply, so a later
        // isUpToDate compares against the version that was requested.
        MarkupStore.MarkupData markupData = new MarkupStore.MarkupData(message.getId(), message.getUpdatedAt(), response, response.body.message.renderedHtml);

        // Silver Egg markup is never cached here, and hasMarkup also keeps entries with an empty
        // id or empty markup out.
        if (!SilverEggSupport.isSilverEggEnabled(message) && markupData.hasMarkup()) {
            store.putMarkup(message.getId(), markupData);
            Logger.debug("MarkupStore: Succeeded to do caching (ID: " + message.getId() + ")");
        }

        return markupData;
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
