/*
 * Captures an EventDispatcher, an AtomicReference and three strings, and on run passes them
 * unchanged to the dispatcher obtained from the owner's app. The caller keeps the same
 * AtomicReference, so anything dispatch stores there becomes visible to it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultDispatchTask implements Runnable {
	public final EventDispatcher owner;
	public final AtomicReference resultRef;
	public final String first;
	public final String second;
	public final String third;

	public ResultDispatchTask(EventDispatcher owner, AtomicReference resultRef, String first, String second, String third) {
		this.owner = owner;
		this.resultRef = resultRef;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void run() {
		this.owner.app.getDispatcher().dispatch(this.resultRef, this.first, this.second, this.third);
	}
}
