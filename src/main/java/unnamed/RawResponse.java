package unnamed;

/** Raw response handed to ResponseParser.parse. */
public class RawResponse {
}
