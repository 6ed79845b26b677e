/*
 * Parses JSON text into a Gson element tree, always reading leniently and converting low-level
 * failures into Gson's exception types. parse(String) wraps the text in a reader. parse(Reader)
 * reads one value through readTree and rejects input with content left after it.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public final class JsonParser {
    public JsonElement parse(String json) throws JsonSyntaxException {
        return parse(new StringReader(json));
    }

    public JsonElement parse(Reader reader) throws JsonIOException, JsonSyntaxException {
        try {
            JsonReader jsonReader = new JsonReader(reader);
            JsonElement readTree = readTree(jsonReader);
            // An empty document comes back as JsonNull and skips this check. Any other value must
            // be followed by the end of the document, so "1 2" is rejected.
            if (!(readTree.isJsonNull() || jsonReader.peek() == JsonToken.END_DOCUMENT)) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
            return readTree;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public JsonElement readTree(JsonReader jsonReader) throws JsonIOException, JsonSyntaxException {
        boolean lenient = jsonReader.isLenient();
        // Lenient mode accepts forms such as unquoted names and single quotes. The caller's
        // setting is restored in finally even when parsing throws.
        jsonReader.setLenient(true);
        try {
            JsonElement parse = Streams.parse(jsonReader);
            return parse;
        } catch (StackOverflowError e) {
            throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e);
        } catch (OutOfMemoryError e2) {
            throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e2);
        } finally {
            jsonReader.setLenient(lenient);
        }
    }
}
