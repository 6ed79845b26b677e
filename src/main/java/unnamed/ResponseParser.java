/*
 * Turns a RawResponse into a JSONObject, given a boolean raw flag.
 */
package unnamed;

import org.json.JSONObject;

public interface ResponseParser {

    JSONObject parse(RawResponse response, boolean raw);
}
