package unnamed;

/** Receives the failure of an operation (used by FailureForwarder). */
public interface ResultSink {
    void notifyFailure();
}
