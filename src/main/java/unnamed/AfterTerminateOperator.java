/*
 * An RxJava operator that forwards every item and terminal signal unchanged to the child
 * subscriber, then runs the stored action after onCompleted or onError. The action sits in a
 * finally block, so it fires even when the child's handler throws.
 */
package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

public final class AfterTerminateOperator<T> implements Observable.Operator<T, T> {
    public final Action0 action;

    public AfterTerminateOperator(Action0 action) {
        // A null action is rejected at construction, not later when the stream terminates.
        if (action == null) {
            throw new NullPointerException("Action can not be null");
        }
        this.action = action;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        return new Subscriber<T>(child) {
            @Override
            public void onCompleted() {
                try {
                    child.onCompleted();
                } finally {
                    runAction();
                }
            }

            @Override
            public void onError(Throwable exception) {
                try {
                    child.onError(exception);
                } finally {
                    runAction();
                }
            }

            public void runAction() {
                try {
                    AfterTerminateOperator.this.action.call();
                } catch (Throwable arg) {
                    // Fatal errors are rethrown; any other failure of the action goes to the
                    // global RxJavaHooks error handler, so the stream itself never sees it.
                    Exceptions.throwIfFatal(arg);
                    RxJavaHooks.onError(arg);
                }
            }

            @Override
            public void onNext(T value) {
                child.onNext(value);
            }
        };
    }
}
