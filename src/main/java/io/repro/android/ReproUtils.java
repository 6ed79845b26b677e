/*
 * Static helpers shared across the SDK: named thread factories that report any exception escaping
 * a task, UTC date formatting in two layouts, number and color parsing, manifest metadata lookups,
 * JSON file reading and writing, and recursive file listing and deletion. It also holds
 * process-wide state: the Application object, found by reflection if it was never set, and the
 * base storage directory with its pending-upload and pending-recovery subfolders.
 * createBaseDirectory must set baseDir before the ensure*, get*Dir and list helpers run, since
 * they dereference it. The pending-dir getters call both lazily while their field is still null.
 * First-launch state is kept in private shared preferences.
 */
package io.repro.android;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

public final class ReproUtils {
  // synchronize on this object when changing a file's attributes.
  public static final Object fileLock = new Object();

  /**
   * Preference key that isFirstLaunch reads and markLaunched sets to true.
   */
  public static String haveLaunchedKey = "haveLaunched";

  /**
   * setApplication and getApplication read and write the application field only while holding this
   * lock.
   */
  public static final Object applicationLock = new Object();
  public static Application application;

  /**
   * Null until createBaseDirectory assigns it; the directory helpers below dereference it without
   * a null check.
   */
  public static File baseDir;
  /**
   * Null means the subfolder has not been resolved yet; getPendingUploadDir uses that to trigger
   * lazy creation.
   */
  public static File pendingUploadDir;
  public static File pendingRecoveryDir;

  /**
   * Wraps every runnable so a Throwable is reported and swallowed rather than reaching the
   * thread's uncaught-exception handler. It also prefixes the default thread name, so prefix "x"
   * and a default name "pool-1-thread-1" give "x.pool-1-thread-1".
   */
  public static class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String prefix;

    public NamedThreadFactory(String prefix) {
      this.prefix = prefix;
    }

    @Override public Thread newThread(final Runnable runnable) {
      Thread thread = defaultFactory.newThread(new Runnable() {
        @Override public void run() {
          try {
            runnable.run();
          } catch (Throwable tr) {
            ErrorReporter.report("uncaught exception in ExecutorService", tr);
          }
        }
      });
      thread.setName(prefix + "." + thread.getName());
      return thread;
    }
  }

  /**
   * Each thread these executors start carries the given name as its prefix and is protected by the
   * reporting wrapper.
   */
  public static ExecutorService createSingleThreadExecutor(String name) {
    return Executors.newSingleThreadExecutor(new NamedThreadFactory(name));
  }
  public static ExecutorService createFixedThreadPool(int nThreads, String name) {
    return Executors.newFixedThreadPool(nThreads, new NamedThreadFactory(name));
  }

  public static int getResourceId(Context ctx, String name, String type) {
    // getIdentifier returns 0 when no resource of that name and type exists in the app's own
    // package.
    return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
  }

  /**
   * Returns null instead of throwing when the package manager cannot find this package.
   */
  public static ApplicationInfo getApplicationInfo3(Context ctx, int flags) {
    PackageManager pm = ctx.getPackageManager();
    try {
      return pm.getApplicationInfo(ctx.getPackageName(), flags);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  public static int getTargetSdkVersion(Context ctx) {
    // Returns 0 when the application info cannot be read.
    ApplicationInfo appInfo = getApplicationInfo3(ctx, 0);
    if(appInfo == null) {
      return 0;
    }
    return appInfo.targetSdkVersion;
  }

  /**
   * Lines are joined without separators, so "a\nb" becomes "ab". A null stream gives an empty
   * string, and an IOException is logged while the text read so far is returned. Bytes are decoded
   * with the platform default charset.
   */
  public static String readStream(InputStream in) {
    if(in == null) return "";
    StringBuffer sb = new StringBuffer();
    try {
      BufferedReader br = new BufferedReader(new InputStreamReader(in));
      String line;
      while((line = br.readLine()) != null) {
        sb.append(line);
      }
    } catch (IOException e) {
      Logger.error(e.getLocalizedMessage());
    }
    return sb.toString();
  }

  /**
   * A new formatter is built on every call, so threads never share one SimpleDateFormat instance,
   * which is not thread-safe. Output has millisecond precision and a literal Z, computed in UTC.
   */
  public static SimpleDateFormat isoDateFormat() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    return sdf;
  }
  public static String formatIsoDate(Date d) {
    return isoDateFormat().format(d);
  }
  /**
   * Returns null when the text does not match the ISO layout.
   */
  public static Date parseIsoDate(String ds) {
    try {
      return isoDateFormat().parse(ds);
    } catch (ParseException e) {
      return null;
    }
  }

  /**
   * Digits only, from year down to milliseconds, 17 characters in all, in UTC.
   */
  public static SimpleDateFormat compactDateFormat() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    return sdf;
  }
  public static String formatCompactDate(Date d) {
    return compactDateFormat().format(d);
  }
  @Nullable public static Date parseCompactDate(String ds) {
    try {
      return compactDateFormat().parse(ds);
    } catch (ParseException e) {
      return null;
    }
  }
  /**
   * Both layouts use UTC, so parsing and reformatting changes only the text layout, not the
   * instant.
   */
  public static String toCompactDate(String isoDate) {
    Date date = parseIsoDate(isoDate);
    return compactDateFormat().format(date);
  }

  /**
   * Rejects null, NaN and either infinity with a warning, so only finite numbers pass.
   */
  public static boolean isValidDouble(Double value) {
    if (value == null) {
      Logger.warn("Passed Value was null");
      return false;
    } else if (value.isNaN()) {
      Logger.warn("Passed Value was NaN");
      return false;
    } else if (value.isInfinite()) {
      Logger.warn("Passed Value was Infinity.");
      return false;
    } else {
      return true;
    }
  }

  /**
   * Accepts only a String or a Number. Double.valueOf also takes forms like "1e3", giving 1000.0.
   * Any other type, or an unparsable string (which is logged), yields null.
   */
  public static Double toDouble(Object value) {
    try {
      if (value instanceof String) {
        return Double.valueOf(((String) value));
      } else if (value instanceof Number) {
        return ((Number) value).doubleValue();
      }
    } catch (NumberFormatException e) {
      Logger.error("Failed to convert to Double. Value was:" + value);
    }
    return null;
  }

  /**
   * Turns hexadecimal color code in the String format into the Color int.
   *
   * @param hexColor An 8 digit hexadecimal color String like "121212ff". { red }{ green }{ blue }{ alpha }.
   * @return converted Color int.
   */
  public static int parseColor(String hexColor) {
    // The length is checked first so the four two-character slices below can never go out of
    // range.
    if(hexColor.length() != 8) {
      throw new NumberFormatException("The format of customization color should be 8 digits in hexadecimal.");
    }
    // Input order is red, green, blue, alpha, but Color.argb takes alpha first. For "121212ff", a
    // = 255 and r = g = b = 18. A non-hex pair makes parseInt throw NumberFormatException.
    int r = Integer.parseInt(hexColor.substring(0, 2), 16);
    int g = Integer.parseInt(hexColor.substring(2, 4), 16);
    int b = Integer.parseInt(hexColor.substring(4, 6), 16);
    int a = Integer.parseInt(hexColor.substring(6, 8), 16);
    return Color.argb(a, r, g, b);
  }

  /**
   * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
   */
  public static boolean objectsEqual(Object a, Object b) {
    return a == null ?
      b == null :
      a.equals(b);
  }

  /**
   * Returns false when no Application can be found or mkdir fails. An existing directory counts as
   * success. Only one level is created, so the app's files directory must already exist.
   */
  public static boolean createBaseDirectory() {
    Application app = getApplication();
    if (app == null) {
      ErrorReporter.report("app should not be null");
      return false;
    }

    baseDir = new File(app.getFilesDir(), "io.repro.android");
    if (!baseDir.exists()) {
      if (!baseDir.mkdir()) {
        Logger.error("Failed to create base directory");
        return false;
      }
    }
    return true;
  }

  public static synchronized boolean ensurePendingUploadDir() {
    // When baseDir does not exist this returns true and leaves pendingUploadDir unchanged.
    if (baseDir.exists()) {
      File newPendingUploadDir = new File(baseDir.toString(), "pending_upload");
      if (!newPendingUploadDir.exists()) {
        if (!newPendingUploadDir.mkdir()) {
          Logger.error("Failed to create pending_upload directory");
          return false;
        }
      }
      // in concurrent situations,
      // getPendingUploadDir() may be used while some ensure*() is running,
      // which means inconsistent information of pendingUploadDir can be returned.
      setPendingUploadDir(newPendingUploadDir);
    }
    return true;
  }

  /**
   * Recovers lazily when the field is still null. If creation fails, the result can still be null.
   */
  public static synchronized File getPendingUploadDir() {
    if (pendingUploadDir == null) {
      Logger.debug("pending_upload doesn't exist for unknown reason. create it now to recover.");
      createBaseDirectory();
      ensurePendingUploadDir();
    }
    return pendingUploadDir;
  }

  public static synchronized void setPendingUploadDir(File dir) {
    pendingUploadDir = dir;
  }

  /**
   * Same steps as ensurePendingUploadDir for the recovery subfolder. Only the setter is
   * synchronized, not this method.
   */
  public static boolean ensurePendingRecoveryDir() {
    if (baseDir.exists()) {
      File newPendingRecoveryDir = new File(baseDir.toString(), "pending_recovery");
      if (!newPendingRecoveryDir.exists()) {
        if (!newPendingRecoveryDir.mkdir()) {
          Logger.error("Failed to create pending_recovery directory");
          return false;
        }
      }
      setPendingRecoveryDir(newPendingRecoveryDir);
    }
    return true;
  }

  public static synchronized File getPendingRecoveryDir() {
    if (pendingRecoveryDir == null) {
      Logger.debug("pending_recovery doesn't exist for unknown reason. create it now to recover.");
      createBaseDirectory();
      ensurePendingRecoveryDir();
    }
    return pendingRecoveryDir;
  }

  public static synchronized void setPendingRecoveryDir(File dir) {
    pendingRecoveryDir = dir;
  }

  /**
   * Never creates the folder; returns null unless both baseDir and the sessions subfolder already
   * exist.
   */
  public static File getSessionsDir() {
    if (baseDir.exists()) {
      File sessionsDir = new File(baseDir.toString(), "sessions");
      if (sessionsDir.exists()) {
        return sessionsDir;
      }
    }
    return null;
  }

  /**
   * Like getSessionsDir, this returns the crash-reports folder only if it already exists.
   */
  public static File getCrashReportsDir() {
    if (baseDir.exists()) {
      File crashReportsDir = new File(baseDir.toString(), "crash_reports");
      if (crashReportsDir.exists()) {
        return crashReportsDir;
      }
    }
    return null;
  }

  /**
   * Returns all the folders in pending_recovery_dir
   *
   * @return folder list
   */
  public static synchronized File[] listPendingRecoveryDirs() {
    // Returns null when the folder is unset or missing. listFiles can also return null on an I/O
    // error. Plain files are filtered out.
    if(pendingRecoveryDir == null || !pendingRecoveryDir.exists()) {
      return null;
    }

    return pendingRecoveryDir.listFiles(new FileFilter() {
      @Override
      public boolean accept(File f) {
        return f.isDirectory();
      }
    });
  }

  public static ApplicationInfo getApplicationInfo() { return getApplicationInfo2(); }

  /**
   * getAndSet is atomic, so only one caller in the process can ever see the false-to-true change,
   * even across threads.
   */
  private static final java.util.concurrent.atomic.AtomicBoolean processSeen = new java.util.concurrent.atomic.AtomicBoolean(false);
  /** True for the first call in this process only. */
  public static boolean isNewProcess() { return !processSeen.getAndSet(true); }
  public static boolean isFirstLaunchSinceInstall() { return isFirstLaunch(); }

  public static ApplicationInfo getApplicationInfo2() {
    Application app = getApplication();
    if (app == null) {
      ErrorReporter.report("app should not be null");
      return null;
    }

    return app.getApplicationInfo();
  }

  /**
   * firstInstallTime is in milliseconds since the epoch, which is the unit Date's constructor
   * takes.
   */
  public static Date getInstallDate() {
    Context context = getApplication();
    PackageInfo packageInfo;
    try {
      packageInfo = context.getPackageManager()
        .getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Logger.info("Failed to get install Date. error: ", e);
      return null;
    }
    return new Date(packageInfo.firstInstallTime);
  }

  /**
   * metaData is null when the manifest declares no meta-data entries, so callers must handle a
   * null Bundle even on success.
   */
  public static Bundle getMetaData() {
    Application app = ReproUtils.getApplication();
    if (app == null) {
      ErrorReporter.report("app should not be null");
      return null;
    }

    try {
      ApplicationInfo appInfo;
      appInfo = app.getPackageManager().getApplicationInfo(
        app.getPackageName(), PackageManager.GET_META_DATA);
      return appInfo.metaData;
    } catch(PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  /**
   * Falls back to defaultValue when the info or the Bundle is missing or the key is absent.
   * Bundle.getBoolean also returns the default when the stored value has another type.
   */
  public static boolean getMetaDataBoolean(Context context, String key, boolean defaultValue) {
    ApplicationInfo appInfo = getApplicationInfo3(context, PackageManager.GET_META_DATA);
    if(appInfo != null && appInfo.metaData != null) {
      return appInfo.metaData.getBoolean(key, defaultValue);
    } else {
      return defaultValue;
    }
  }

  public static int getMetaDataInt(Context context, String key, int defaultValue) {
    ApplicationInfo appInfo = getApplicationInfo3(context, PackageManager.GET_META_DATA);
    if(appInfo != null && appInfo.metaData != null) {
      return appInfo.metaData.getInt(key, defaultValue);
    } else {
      return defaultValue;
    }
  }

  /**
   * Bundle.getString with a default value needs API level 12, hence the annotation.
   */
  @TargetApi(12)
  public static String getMetaDataString(Context context, String key, String defaultValue) {
    ApplicationInfo appInfo = getApplicationInfo3(context, PackageManager.GET_META_DATA);
    if(appInfo != null && appInfo.metaData != null) {
      return appInfo.metaData.getString(key, defaultValue);
    } else {
      return defaultValue;
    }
  }

  public static JSONObject readJson(InputStream inputStream) {
    try {
      // The delimiter "\A" matches only at the start of input, so next() returns the rest of the
      // stream as one token. An empty stream produces an empty string, which JSONObject rejects,
      // and any exception leads to null.
      java.util.Scanner s = new java.util.Scanner(inputStream, "UTF-8").useDelimiter("\\A");
      StringBuffer sb = new StringBuffer();
      while (s.hasNext()) {
        sb.append(s.next());
      }
      s.close();
      return new JSONObject(sb.toString());
    } catch (Exception e) {
      Logger.debug("failed to load JSON", e);
      return null;
    }
  }

  public static void writeJson(JSONObject json, File file, boolean makeReadOnly) throws IOException {
    // FileWriter truncates any existing content. An IOException from writing propagates to the
    // caller.
    FileWriter fileWriter = new FileWriter(file);
    fileWriter.write(json.toString());
    fileWriter.close();
    if (makeReadOnly) {
      boolean success;
      synchronized (fileLock) {
        success = file.setReadOnly();
      }
      // Failing to set the read-only flag is only logged; the JSON has already been written.
      if (!success) {
        Logger.warn("could not set " + file.getName() + "to read only");
      }
    }
  }

  /**
   * Formats as language and country joined by an underscore, such as "en_US".
   */
  public static String getLocaleString() {
    Locale locale = Locale.getDefault();
    if(locale != null) {
      return locale.toString();
    } else {
      return "";
    }
  }

  public static void deleteRecursively(File fileOrDirectory) {
    if(fileOrDirectory == null) {
      ErrorReporter.report("target file should not be null");
      return;
    }

    if(!fileOrDirectory.exists()) {
      Logger.debug("fileOrDirectory " + fileOrDirectory.getName() + " does not exist.");
      return;
    }

    // Children go first because File.delete fails on a directory that is not empty. A failure on
    // one child is reported but does not stop its siblings.
    if (fileOrDirectory.isDirectory()) {
      File[] files = fileOrDirectory.listFiles();
      if(files != null) {
        for (File child : files) {
          deleteRecursively(child);
        }
      }
    }
    // retry the deletion once if the first attempt fails.
    boolean successfullyDeleted = fileOrDirectory.delete() || fileOrDirectory.delete();
    if(successfullyDeleted) {
      Logger.debug("Deleted: " + fileOrDirectory.getName());
    } else {
      ErrorReporter.report("Failed to delete: " + fileOrDirectory.getName());
    }
  }

  /**
   * Collects regular files only; each directory contributes just its contents. A non-directory, an
   * empty folder or an unreadable folder contributes nothing, so the result is never null.
   */
  public static List<File> listFilesRecursive(File fileOrDirectory) {
    File[] files = fileOrDirectory.listFiles();
    List<File> result = new ArrayList<File>();
    if((files == null) || (files.length == 0)) {
      return result;
    }
    for(File f : files) {
      if(f.isDirectory()) {
        result.addAll(listFilesRecursive(f));
      } else {
        result.add(f);
      }
    }
    return result;
  }

  public static void setApplication(Application app) {
    synchronized (applicationLock) {
      application = app;
    }
  }
  /**
   * When nothing has been set, this fetches the current Application through reflection on the
   * framework's ActivityThread and caches it in the field. On failure it logs and returns null,
   * and the next call tries again.
   */
  @Nullable
  public static Application getApplication() {
    synchronized (applicationLock) {
      if (application == null) {
        // fallback case when setApplication() has not been called.
        try {
          final Class<?> activityThreadClass =
            Class.forName("android.app.ActivityThread");
          final Method method = activityThreadClass.getMethod("currentActivityThread");
          final Object thread = method.invoke(null);
          final Method getApplicationMethod = activityThreadClass.getMethod("getApplication");
          application = (Application) getApplicationMethod.invoke(thread);

        } catch (Throwable e) {
          Log.e("Repro", "failed to get Application object.");
        }
      }
      return application;
    }
  }

  public static boolean isFirstLaunch() {
    // True until markLaunched has stored the flag in the private preferences file.
    SharedPreferences pref = getApplication().getSharedPreferences("io.repro.tracking", Context.MODE_PRIVATE);
    return !pref.getBoolean(haveLaunchedKey, false);
  }

  public static void markLaunched() {
    SharedPreferences pref = getApplication().getSharedPreferences("io.repro.tracking", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = pref.edit();
    editor.putBoolean(haveLaunchedKey, true);
    // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
    // following isFirstLaunch already returns false.
    editor.apply();
  }

  public static boolean isRecentInstall() {
    Date installDate = getInstallDate();
    if(installDate == null) {
      ErrorReporter.report("installDate should not be null");
      return false;
    }
    Date now = new Date();
    // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which is seven days. The result is true only when
    // the install time lies strictly between seven days ago and now.
    Long ms = 7 * 24 * 60 * 60 * 1000L;
    return  installDate.after(new Date(now.getTime() - ms)) &&
        installDate.before(now);
  }

}
