/*
 * Single callback receiving the Throwable that ended a failed operation.
 */
package unnamed;

/** Called with the error when an operation fails. */
public interface FailureCallback {
    void onFailure(Throwable error);
}
