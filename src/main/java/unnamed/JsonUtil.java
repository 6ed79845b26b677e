/*
 * Turns a JSON stream into nested Maps, Lists and boxed scalars. parse reads one object and hands
 * each member's value to readValue. readValue recurses into parse for objects and loops on itself
 * for arrays, so one call consumes exactly one complete value and leaves the reader just after it.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON values from an android.util.JsonReader into plain Java objects.
 */
public final class JsonUtil {
    /** Reads one value from a JSON reader. */
    public interface JsonAdapter {
        Object read(JsonReader reader) throws IOException;
    }

    /** Reads one JSON object into a Map of name to value. */
    public static Object parse(JsonReader reader) throws IOException {
        // A LinkedHashMap keeps members in document order; a repeated name keeps its first
        // position but takes the later value.
        Map<String, Object> map = new LinkedHashMap<>();
        // Throws unless the next token opens an object.
        reader.beginObject();
        while (reader.hasNext()) {
            map.put(reader.nextName(), readValue(reader));
        }
        reader.endObject();
        return map;
    }

    /**
     * Reads the next value: an object becomes a Map, an array a List, a number a Long when it
     * is integral and a Double otherwise, a string a String, a boolean a Boolean, null null.
     */
    public static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                return parse(reader);
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;
            case NUMBER:
                // The literal text is read so the type can be chosen here: "42" gives Long 42,
                // "2.5" gives Double 2.5, and "1e3" or a value past the long range falls through
                // to Double (1000.0 for "1e3").
                String number = reader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                // JSON strings arrive in this branch.
                return reader.nextString();
        }
    }
}
