/*
 * Maps each queued holder to a stream that, when subscribed, runs the holder's action on the
 * worker given here.
 */
package unnamed;

import rx.Scheduler;
import rx.functions.Func1;

public class ProducerFactory implements Func1<CompositeWorkerSubscription.SubscriptionHolder, Observable> {
    public final Scheduler.Worker worker;

    public ProducerFactory(CompositeWorkerSubscription parent, Scheduler.Worker worker) {
        this.worker = worker;
    }

    @Override
    public Observable call(CompositeWorkerSubscription.SubscriptionHolder subscription) {
        return Observable.create(new ProducerSubscriber(this, subscription));
    }
}
