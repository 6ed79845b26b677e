/*
 * On run, looks up the owner's target twice through ConnectionHelper.getTarget. It calls prepare
 * on it first, then handle with the stored request and payload.
 */
package unnamed;

public final class ServiceCallbackTask implements Runnable {
	public final ConnectionHelper owner;
	public final ServiceRequest request;
	public final ServicePayload payload;

	public ServiceCallbackTask(ConnectionHelper owner, ServiceRequest request, ServicePayload payload) {
		this.owner = owner;
		this.request = request;
		this.payload = payload;
	}

	@Override
	public final void run() {
		ConnectionHelper.getTarget(owner).prepare();
		ConnectionHelper.getTarget(owner).handle(this.request, this.payload);
	}
}
