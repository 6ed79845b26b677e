/*
 * Singleton JSON adapter whose read hands the reader straight to JsonUtil.readValue and returns
 * its result.
 */
package unnamed;

import android.util.JsonReader;

public final class JsonObjectAdapter implements JsonUtil.JsonAdapter {
  public static final JsonObjectAdapter INSTANCE = new JsonObjectAdapter();

  public static JsonUtil.JsonAdapter getInstance() {
    return INSTANCE;
  }

  @Override
  public Object read(JsonReader reader) throws java.io.IOException {
    return JsonUtil.readValue(reader);
  }
}
