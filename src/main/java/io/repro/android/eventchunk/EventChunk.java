/*
 * Builds one upload payload from stored event files. Each file is parsed, its tracked_at value is
 * corrected against a reference time, and the event is appended. Files that cannot be parsed,
 * corrected or read as JSON fields are deleted. While reading, it records whether any event
 * requires the user profile and whether a move-to-background event was seen. toJson then combines
 * the context, the events and, when needed, the user profile.
 */
package io.repro.android.eventchunk;

import io.repro.android.DateFormatter;
import io.repro.android.ErrorReporter;
import io.repro.android.Logger;
import io.repro.android.ReproUtils;
import io.repro.android.time.TimeFixer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventChunk {
  // events which require the user profile to be sent along with the chunk
  public static final Set<String> reservedEventNames = new HashSet<String>() {{
    add("___repro___move_to_foreground");
    add("___repro___set_user_profile");
  }};

  public JSONObject context;
  public JSONArray events = new JSONArray();
  /**
   * Once true, this flag stays true for the whole chunk.
   */
  public boolean reservedEventSeen = false;
  public boolean moveToBackgroundSeen = false;

  /**
   * @param eventFiles event file list. this can not be null but can be empty.
   * @param contextJson context.json
   * @param referenceTime timestamp to fix event occurred timestamp for clock skew.
   */
  public EventChunk(File[] eventFiles, JSONObject contextJson, long referenceTime) {
    this.context = contextJson;
    for (File eventFile : eventFiles) {
      try {
        // readJson returns null for an empty or malformed file, and such a file is deleted below.
        JSONObject event = ReproUtils.readJson(new FileInputStream(eventFile));
        if (event == null) {
          Logger.debug("EventChunk: failed to load json from event file.");
          ReproUtils.deleteRecursively(eventFile);
          continue;
        }

        String fixedTrackedAt =
          TimeFixer.fixTime(event.getString("tracked_at"), referenceTime);

        if(fixedTrackedAt == null || fixedTrackedAt.isEmpty()) {
          Logger.debug("EventChunk: failed to get fixed time.");
          ReproUtils.deleteRecursively(eventFile);
          continue;
        }

        event.put("tracked_at", fixedTrackedAt);

        // getString throws JSONException when a key is missing, which sends the file to the
        // deleting catch branch.
        String eventName = event.getString("name");

        if(!reservedEventSeen) {
          reservedEventSeen = reservedEventNames.contains(eventName);
        }
        if (!moveToBackgroundSeen) {
          moveToBackgroundSeen = eventName.equals("___repro___move_to_background");
        }

        events.put(event);

      } catch (FileNotFoundException e) {
        // An unreadable file is only reported and kept, unlike the JSON failures below, which
        // delete it.
        ErrorReporter.report("EventFileUtil: Failed to load an event file.", e);
      } catch (JSONException | NullPointerException e) {
        Logger.debug("EventFileUtil: Failed to get data from json.", e);
        ReproUtils.deleteRecursively(eventFile);
      }
    }
  }

  public JSONObject toJson() {
    try {
      // put can throw JSONException; in that case the error is reported and null is returned,
      // which the uploader treats as a failed upload.
      return new JSONObject() {{
        put("context", context);
        put("events", events);
        if (reservedEventSeen) {
          put("user", DateFormatter.getUserJson());
        }
      }};
    } catch (JSONException e) {
      ErrorReporter.report("Failed to build event chunk json.", e);
      return null;
    }
  }
}
