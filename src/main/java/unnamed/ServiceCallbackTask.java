package unnamed;

public final class ServiceCallbackTask implements Runnable {
	public final ServiceCallbackHost owner;
	public final ServiceRequest request;
	public final ServicePayload payload;

	public ServiceCallbackTask(ServiceCallbackHost owner, ServiceRequest request, ServicePayload payload) {
		this.owner = owner;
		this.request = request;
		this.payload = payload;
	}

	@Override
	public final void run() {
		// The target is fetched twice, so prepare and handle may reach different objects if it
		// changes between the calls.
		ServiceCallbackHost.getTarget(owner).prepare();
		ServiceCallbackHost.getTarget(owner).handle(this.request, this.payload);
	}
}
