/*
 * Wraps an Android Trace section in a Closeable, so try-with-resources ends it. Tracing runs only
 * when the build supports it and the tracing config flag is set.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Trace;

import java.io.Closeable;

public final class TraceSection implements Closeable {
  public static final ConfigFlag<Boolean> tracingEnabled = ConfigFlagProvider.getInstance().getFlag("nts.enable_tracing", true);
  public final boolean enabled;

  @TargetApi(18)
  public TraceSection(final String sectionName) {
    // Decided once, so close() ends a section only when this constructor began one.
    enabled = BuildChecker.isTracingSupported() && tracingEnabled.get();
    if (enabled) {
      // Trace section names are limited to 127 characters
      Trace.beginSection(sectionName.length() > 127 ? sectionName.substring(0, 127) : sectionName);
    }
  }

  @Override
  @TargetApi(18)
  public final void close() {
    if (enabled) {
      Trace.endSection();
    }
  }
}
