/*
 * Implements a failure callback that discards the error and calls notifyFailure on the stored
 * result sink.
 */
package unnamed;

public final class FailureForwarder implements FailureCallback {
    public final ResultSink resultSink;

    public FailureForwarder(ResultSink resultSink) {
        this.resultSink = resultSink;
    }

    @Override
    public final void onFailure(Throwable error) {
        this.resultSink.notifyFailure();
    }
}
