/*
 * Failure callback that ignores the throwable and posts the stored task to the owner's handler.
 */
package unnamed;

public final class PostToHandlerErrorListener implements FailureCallback
{
	public final Runnable task;
	public final HandlerOwner owner;

    public PostToHandlerErrorListener(final HandlerOwner owner, final Runnable task)
    {
    	this.owner = owner;
        this.task = task;
    }

    @Override
    public final void onFailure(final Throwable throwable)
    {
        HandlerOwner.getHandler(owner).post(task);
    }
}
