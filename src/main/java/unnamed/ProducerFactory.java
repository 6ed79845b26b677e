package unnamed;

/**
 * Each holder becomes a lazy Observable; nothing is scheduled on the worker until it is
 * subscribed.
 */
public class ProducerFactory implements Mapper<CompositeWorkerSubscription.SubscriptionHolder, Observable> {
    public final Scheduler.Worker worker;

    public ProducerFactory(CompositeWorkerSubscription parent, Scheduler.Worker worker) {
        this.worker = worker;
    }

    @Override
    public Observable apply(CompositeWorkerSubscription.SubscriptionHolder subscription) {
        return Observable.create(new ProducerSubscriber(this, subscription));
    }
}
