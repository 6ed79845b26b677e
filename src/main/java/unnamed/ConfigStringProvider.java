/*
 * Dagger factory for a String: get and the static provideString both return
 * DbNameModule.provideString, and a null from it fails checkNotNull with an exception instead of
 * being handed out.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory handing out the string supplied by {@link ConfigModule}.
 */
public final class ConfigStringProvider implements Factory<String> {
  public static final ConfigStringProvider INSTANCE = new ConfigStringProvider();

  @Override
  public String get() {
    return provideString();
  }

  public static ConfigStringProvider getInstance() {
    return INSTANCE;
  }

  public static String provideString() {
    String value = DbNameModule.provideString();
    Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
