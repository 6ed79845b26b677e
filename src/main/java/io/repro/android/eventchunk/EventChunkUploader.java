/*
 * Runs a background loop on its own single-thread executor that periodically uploads the events in
 * one chunk directory. Each pass sleeps intervalMs, then stops if tracking consent is withdrawn,
 * the session token has changed, the context cannot be built, or no event files remain. Otherwise
 * it rewrites context.json, builds an EventChunk and POSTs it. handleResult turns the outcome into
 * deletions or retry counting, and the running flag, guarded by the instance lock, ends the loop
 * and is checked by EventChunkUploaderList.
 */
package io.repro.android.eventchunk;

import io.repro.android.ConfigManager;
import io.repro.android.DateFormatter;
import io.repro.android.Logger;
import io.repro.android.PrivacyConsent;
import io.repro.android.ReproUtils;
import io.repro.android.http.HttpRequest;
import io.repro.android.http.SyncRequester;
import io.repro.android.http.response.HttpResponse;
import io.repro.android.message.event.EventFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class EventChunkUploader {
  /**
   * Succeeded is any 2xx status. Failed is a 4xx other than 429, or a chunk whose JSON could not
   * be built. DoNext is a network error, a null response, or any other status.
   */
  public enum UploadResult {
    Succeeded,
    Failed,
    DoNext,
  }

  public File chunkDir;
  public int intervalMs;
  public int interval;
  public long referenceTime;
  public boolean running = false;
  public final ExecutorService executor
    = ReproUtils.createSingleThreadExecutor("io.repro.android.EventChunkUploader");
  /**
   * Counts retries of the final chunk only; handleResult stops the loop once it is above 2.
   */
  public int retryCount = 0;
  public String sessionId;

  public EventChunkUploader(File chunkDir, int intervalMs, long referenceTime, String sessionId) {
    this.chunkDir = chunkDir;
    this.intervalMs = intervalMs;
    this.interval = intervalMs;
    this.referenceTime = referenceTime;
    this.sessionId = sessionId;
  }

  public synchronized void setRunning(boolean running) {
    this.running = running;
  }

  public synchronized boolean isRunning() {
    return this.running;
  }

  /**
   * Each call queues another loop. The single thread runs queued loops one after another, never at
   * the same time.
   */
  public void start() {
    executor.execute(new Runnable() {
      @Override public void run() {
        setRunning(true);

        while (isRunning()) {
          try {
            Thread.sleep(intervalMs);
          } catch (InterruptedException e) {
            Logger.debug("EventChunkUploader: interrupted when waiting for next upload interval", e);
            setRunning(false);
            return; // do not process further.
          }

          if (!PrivacyConsent.isTrackingAllowed()) {
            Logger.debug("EventChunkUploader: user opted out.");
            setRunning(false);
            return; // do not process further.
          }

          // The session token is read again on each pass, so an uploader created for an earlier
          // session stops at its next wake-up.
          if (!sessionId.equals(ConfigManager.getSessionToken())) {
            Logger.debug("EventChunkUploader: runs on another session. "
                + "This Uploader Session ID: " + sessionId
                + " Config's Session ID: + " + ConfigManager.getSessionToken());
            setRunning(false);
            return; // should not work on new SDK session
          }

          JSONObject contextJson = DateFormatter.getContextJson(sessionId);
          if (contextJson == null) {
            Logger.debug("EventChunkUploader: context json object was null.");
            setRunning(false);
            return; // stop uploader
          }
          // Context is refreshed on every pass, but only into an existing context.json file.
          writeContext(contextJson);

          File[] eventFiles = EventFileUtil.listEventFiles(chunkDir);
          if (eventFiles == null || eventFiles.length == 0) {
            Logger.debug("EventChunkUploader: there are no event files, stop uploading.");
            setRunning(false);
            return;
          }

          EventChunk eventChunk = new EventChunk(eventFiles, contextJson, referenceTime);

          JSONObject eventChunkJson = eventChunk.toJson();
          UploadResult result =
            eventChunkJson != null ?
              sendChunk(eventChunkJson.toString()) :
              UploadResult.Failed;

          // Seeing a move-to-background event marks this chunk as the final one for the directory.
          handleResult(result, eventChunk.moveToBackgroundSeen, eventFiles);
        }
        Logger.debug("EventChunkUploader: finished all uploads");
      }
    });
  }

  /**
   * send EventChunk json
   * @param bodyStr event chunk json string
   * @return result of the upload
   */
  private UploadResult sendChunk(final String bodyStr) {
    final HttpRequest request = buildRequest(bodyStr);

    SyncRequester requester = new SyncRequester();
    Logger.debug("EventChunkUploader: start uploading.");
    HttpResponse response;
    try {
      response = requester.performRequest(request, 15_000);
    } catch (IOException | IllegalStateException e) {
      Logger.debug("EventChunkUploader: get IOException or IllegalStateException error, will retry", e);
      return UploadResult.DoNext;
    }
    if (response == null) {
      Logger.debug("EventChunkUploader: response is null");
      return UploadResult.DoNext;
    }
    int status = response.getStatusCode();
    // The retryable check runs first, so 429 is retried instead of falling into the 4xx branch.
    // For example, 503 gives DoNext, 404 gives Failed, and 302 gives DoNext.
    if (isRetryable(status)) {
      Logger.debug("EventChunkUploader: failed to upload. will retry. status code: " + status);
      return UploadResult.DoNext;
    } else if (status >= 200 && status < 300) {
      Logger.debug("EventChunkUploader: succeeded to upload");
      return UploadResult.Succeeded;
    } else if (status >= 400 && status < 500) {
      Logger.debug("EventChunkUploader: failed to upload. status code: " + status);
      return UploadResult.Failed;
    } else {
      Logger.debug("returned invalid status: " + status);
      return UploadResult.DoNext;
    }
  }

  private void handleResult(UploadResult result, boolean isLastChunk, File[] eventFiles) {
    switch (result) {
      case Succeeded:
      case Failed:
        // A final chunk removes the whole directory and ends the loop. Otherwise only the files
        // just sent are deleted, and the loop keeps running for later events.
        if (isLastChunk) {
          setRunning(false);
          ReproUtils.deleteRecursively(chunkDir);
        } else {
          for (File eventFile : eventFiles) {
            ReproUtils.deleteRecursively(eventFile);
          }
        }
        break;
      case DoNext:
        if (isLastChunk) {
          Logger.debug("EventChunkUploader: retry count " + retryCount);
          // retryCount starts at 0 and rises to 1, 2 and 3 on three DoNext results. The fourth
          // sees 3 > 2 and stops, so a final chunk is tried at most four times. A DoNext on a
          // non-final chunk keeps its files for the next pass without counting.
          if (retryCount > 2) {
            Logger.debug("EventChunkUploader: reached max retry count.");
            setRunning(false);
          } else {
            Logger.debug("EventChunkUploader: will retry");
            retryCount++;
          }
        }
        break;
    }
  }

  /**
   * The write is tried twice; both failures are only logged, and the upload goes ahead with the
   * in-memory context.
   */
  private void writeContext(JSONObject contextJson) {
    File contextFile = new File(chunkDir, "context.json");
    if (!contextFile.exists()) {
      Logger.debug("EventChunkUploader: context json doesn't exist");
      return;
    }
    try {
      ReproUtils.writeJson(contextJson, contextFile, false);
    } catch (IOException e1) {
      Logger.debug("EventChunkUploader: failed write context information to file for the first time.", e1);
      try {
        ReproUtils.writeJson(contextJson, contextFile, false);
      } catch (IOException e2) {
        Logger.debug("EventChunkUploader: failed write context information to file for the second time.", e2);
      }
    }
  }

  private boolean isRetryable(int status) {
    // 429 and every 5xx status are retried.
    return status == 429 || (500 <= status && status < 600);
  }

  private HttpRequest buildRequest(String body) {
    // The connect and read timeouts are 15 s each, matching the 15 000 ms passed to
    // performRequest.
    return new HttpRequest.Builder(HttpRequest.HttpMethod.POST, ConfigManager.urlConfig.getEventChunkUrl())
      .setAdditionalHeaders(sdkHeaders())
      .setHeaders(jsonHeaders())
      .setBody(body)
      .setConnectTimeout(15000)
      .setReadTimeout(15000)
      .build();
  }

  private Map<String, String> sdkHeaders() {
    return new HashMap<String, String>() {{
      // The SDK token is read from ConfigManager each time a request is built.
      put("X-Repro-SDK-Token", ConfigManager.getToken());
    }};
  }
  private Map<String, String> jsonHeaders() {
    return new HashMap<String, String>() {{
      put("Content-Type", "application/json");
    }};
  }
}
