package unnamed;

/** Result delivered to RemoteResultCallback.onResult. */
public class RemoteResult {
}
