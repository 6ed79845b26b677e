/*
 * Allows at most one recorded heartbeat per key per day by storing the last accepted timestamp for
 * each key in a private SharedPreferences file. getInstance hands out one shared instance, and
 * both record methods are synchronized on it, so a check and its write cannot interleave.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility class for reading and writing to SharedPreferences.
 */
public class HeartBeatStore {

  public final SharedPreferences prefs;

  public static HeartBeatStore instance;

  public HeartBeatStore(Context applicationContext) {
    prefs = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Only the first call uses the context; later calls return the existing instance and ignore the
   * argument.
   */
  public static synchronized HeartBeatStore getInstance(Context applicationContext) {
    if (instance == null) {
      instance = new HeartBeatStore(applicationContext);
    }
    return instance;
  }

  /**
   * Returns true and stores now when the key is absent or its stored time is at least a day older
   * than now. Example: stored 1000 and now 1000 + 86,399,999 gives false and keeps 1000.
   */
  public synchronized boolean tryRecordHeartBeat(String key, long now) {
    if (prefs.contains(key)) {
      long previousTimestamp = prefs.getLong(key, -1);
      if (now - previousTimestamp < ONE_DAY_MILLIS) {
        return false;
      }
      prefs.edit().putLong(key, now).apply();
      return true;
    } else {
      prefs.edit().putLong(key, now).apply();
      return true;
    }
  }

  public synchronized boolean tryRecordGlobalHeartBeat(long now) {
    return tryRecordHeartBeat(GLOBAL_KEY, now);
  }

  private static final String PREFS_NAME = "FirebaseAppHeartBeat";
  private static final String GLOBAL_KEY = "fire-global";
  private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L; // 1 Day
}
