/*
 * Completable-style stream wrapper around an OnSubscribe action, which passes through
 * ExecutionHooks both when the stream is created and when it is subscribed. subscribe runs the
 * action against a CompletableSubscriber, subscribeOn moves that call onto a Scheduler worker, and
 * toFuture subscribes with a subscriber that keeps the upstream Subscription so the caller can
 * cancel it. Failures other than NullPointerException are reported to the hooks and rethrown
 * wrapped in a NullPointerException.
 */
package unnamed;

import rx.CompletableSubscriber;
import rx.Scheduler;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.MultipleAssignmentSubscription;
import rx.subscriptions.Subscriptions;

public class Observable {

    public final OnSubscribe onSubscribe;

    static {
        new Observable(new OnSubscribe() {
            @Override
            public void accept(CompletableSubscriber subscriber) {
                subscriber.onSubscribe(Subscriptions.unsubscribed());
                subscriber.onCompleted();
            }
        }, false);

        new Observable(new OnSubscribe() {
            @Override
            public void accept(CompletableSubscriber subscriber) {
                subscriber.onSubscribe(Subscriptions.unsubscribed());
            }
        }, false);
    }

    public Observable(OnSubscribe f) {
        this.onSubscribe = ExecutionHooks.onCreate(f);
    }

    public Observable(OnSubscribe f, boolean useHook) {
        this.onSubscribe = useHook ? ExecutionHooks.onCreate(f) : f;
    }

    public final Observable subscribeOn(final Scheduler scheduler) {
        requireNonNull(scheduler);

        return create(new OnSubscribe() {
            @Override
            public void accept(final CompletableSubscriber subscriber) {
                // A new worker is created for each subscription and released after the source's
                // subscribe call returns or throws, so the upstream subscribe runs once on the
                // scheduler's thread.
                final Scheduler.Worker worker = scheduler.createWorker();
                worker.schedule(new Action0() {
                    @Override
                    public void call() {
                        try {
                            Observable.this.subscribe(subscriber);
                        } finally {
                            worker.unsubscribe();
                        }
                    }
                });
            }
        });
    }

    public static Observable create(OnSubscribe f) {
        requireNonNull(f);

        try {
            return new Observable(f);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            ExecutionHooks.onError(ex);
            throw wrapException(ex);
        }
    }

    public static <T> T requireNonNull(T o) {
        if (o == null) {
            // throw null raises a NullPointerException with no message.
            throw null;
        }
        return o;
    }

    public static NullPointerException wrapException(Throwable cause) {
        // Lets any Throwable escape a method that declares no checked exceptions, keeping the real
        // failure as the cause.
        NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
        npe.initCause(cause);
        return npe;
    }

    public final void subscribe(CompletableSubscriber s) {
        requireNonNull(s);

        try {
            ExecutionHooks.onSubscribeStart(this, onSubscribe).accept(s);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            // Anything throwIfFatal treats as fatal is rethrown at once and skips the hooks; the
            // subscribe-error hook may replace the throwable before it is reported and wrapped.
            Exceptions.throwIfFatal(ex);

            Throwable errorReturn = ExecutionHooks.onSubscribeError(ex);

            ExecutionHooks.onError(errorReturn);

            // Report the error, then surface it as a NullPointerException.
            throw wrapException(errorReturn);
        }
    }

    public final Subscription toFuture() {
        // The MultipleAssignmentSubscription receives the upstream subscription in onSubscribe, so
        // unsubscribing the returned handle cancels the work; completion or an error also
        // unsubscribes it.
        final MultipleAssignmentSubscription subject = new MultipleAssignmentSubscription();
        subscribe(new CompletableSubscriber() {

            @Override
            public void onCompleted() {
                subject.unsubscribe();
            }

            @Override
            public void onSubscribe(Subscription subscription) {
                subject.set(subscription);
            }

            @Override
            public void onError(Throwable e) {
                ExecutionHooks.onError(e);
                subject.unsubscribe();
            }
        });
        return subject;
    }

    public static interface Transformer extends Func1<CompletableSubscriber, CompletableSubscriber> {
    }

    public static interface OnSubscribe extends ClickAction<CompletableSubscriber> {
    }
}
