package unnamed;

/** Posted by WeakTaskListener: delivers the sign-in response to the connecting state. */
public final class ResultDelivery implements Runnable {
    private final WeakTaskListener listener;
    private final ConnectionHost host;
    private final ConnectionHost target;
    private final ResultParcel response;

    public ResultDelivery(WeakTaskListener listener, ConnectionHost host, ConnectionHost target, ResultParcel response) {
        this.listener = listener;
        this.host = host;
        this.target = target;
        this.response = response;
    }

    @Override
    public void run() {
        target.onSignInResponse(response);
    }
}
