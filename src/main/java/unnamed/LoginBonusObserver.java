/*
 * This rx Subscriber's onCompleted is empty, and subclasses inherit it.
 */
package unnamed;

/** Subscriber for the login-bonus claim: callers handle onNext and onError, completion needs nothing. */
public abstract class LoginBonusObserver<T> extends rx.Subscriber<T> {
    @Override
    public void onCompleted() {
    }
}
