/*
 * Reads and writes Gson JsonElement trees through Gson's built-in JSON_ELEMENT adapter and lets
 * any Appendable act as a Writer. read maps each low-level failure to a Gson exception type, and
 * asWriter wraps an Appendable only when it is not already a Writer.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public final class JsonElementIo {

    /**
     * peek forces the first token to be read; if that alone hits end of input, isEmpty is still
     * true and the empty document becomes JsonNull.
     */
    public static JsonElement read(JsonReader jsonReader) throws JsonParseException {
        boolean isEmpty = true;
        try {
            jsonReader.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(jsonReader);
        } catch (EOFException e) {
            // An empty document reads as JSON null; EOF after content is a syntax error.
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }
            return JsonNull.INSTANCE;
        } catch (MalformedJsonException e2) {
            // Malformed text and bad numbers become JsonSyntaxException, while other I/O failures
            // become JsonIOException.
            throw new JsonSyntaxException(e2);
        } catch (IOException e3) {
            throw new JsonIOException(e3);
        } catch (NumberFormatException e4) {
            throw new JsonSyntaxException(e4);
        }
    }

    public static void write2(JsonElement jsonElement, JsonWriter jsonWriter) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(jsonWriter, jsonElement);
    }

    public static Writer asWriter(Appendable appendable) {
        // A Writer is returned as it is, so no extra layer is added.
        return appendable instanceof Writer ? (Writer) appendable : new AppendableWriter(appendable);
    }

    public static final class AppendableWriter extends Writer {
        /**
         * One sequence object is reused for every write and is pointed at the caller's array each
         * time.
         */
        public final CharArrayCharSequence buffer = new CharArrayCharSequence();
        public final Appendable appendable;

        public AppendableWriter(Appendable appendable) {
            this.appendable = appendable;
        }

        @Override
        public void write(char[] cArr, int i, int i2) throws IOException {
            CharArrayCharSequence charArrayCharSequence = this.buffer;
            charArrayCharSequence.chars = cArr;
            // Appendable.append takes an exclusive end, so offset 2 and length 3 become the range
            // 2 to 5, which copies characters 2, 3 and 4.
            this.appendable.append(charArrayCharSequence, i, i + i2);
        }

        @Override
        public void write(int i) throws IOException {
            // The cast keeps the low 16 bits of the int, as Writer.write(int) specifies.
            this.appendable.append((char) i);
        }

        /**
         * Closing and flushing are no-ops, so the wrapped Appendable is never closed or flushed
         * from here.
         */
        @Override
        public void close() {
        }

        @Override
        public void flush() {
        }

        public static class CharArrayCharSequence implements CharSequence {
            public char[] chars;

            @Override
            public char charAt(int i) {
                return this.chars[i];
            }

            @Override
            public int length() {
                // Reports the whole array length, not just the written range; append reads only
                // between the start and end it is given.
                return this.chars.length;
            }

            @Override
            public CharSequence subSequence(int i, int i2) {
                // Copies i2 minus i characters into a new String, so later writes that reuse the
                // buffer do not change it.
                return new String(this.chars, i, i2 - i);
            }
        }
    }
}
