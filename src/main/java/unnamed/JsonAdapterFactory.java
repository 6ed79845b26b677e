/*
 * Singleton JSON adapter that hands every read straight to JsonUtil.parse with the reader
 * unchanged.
 */
package unnamed;

import android.util.JsonReader;

public final class JsonAdapterFactory implements JsonUtil.JsonAdapter
{
    public static final JsonAdapterFactory INSTANCE = new JsonAdapterFactory();

    public static JsonUtil.JsonAdapter getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader jsonReader) throws java.io.IOException
    {
        return JsonUtil.parse(jsonReader);
    }
}
