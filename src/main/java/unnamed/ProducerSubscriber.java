/*
 * On each subscription, gives the subscriber the holder as its cancel handle and then schedules
 * the holder's action on the factory's worker.
 */
package unnamed;

import rx.CompletableSubscriber;

public class ProducerSubscriber implements Observable.OnSubscribe {
    public final ProducerFactory factory;
    public final CompositeWorkerSubscription.SubscriptionHolder holder;

    public ProducerSubscriber(ProducerFactory factory, CompositeWorkerSubscription.SubscriptionHolder holder) {
        this.factory = factory;
        this.holder = holder;
    }

    @Override
    public void accept(CompletableSubscriber subscriber) {
        // The holder is handed over before scheduling, so the subscriber can cancel even before
        // the action starts.
        subscriber.onSubscribe(this.holder);
        CompositeWorkerSubscription.SubscriptionHolder.startAction(this.holder, this.factory.worker, subscriber);
    }
}
