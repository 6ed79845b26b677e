package unnamed;

/** Result returned by RemoteService.executeRequest. */
public class SessionResult {
}
