package unnamed;

/** Request (and echoed reply) passed to RemoteService / RemoteService2. */
public class SessionRequest {
}
