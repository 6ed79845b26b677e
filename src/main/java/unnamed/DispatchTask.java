/*
 * Runnable that, when run, asks the owner's handler to prepare and then to dispatch the stored
 * request with its callback. All three fields are fixed at construction.
 */
package unnamed;

public final class DispatchTask implements Runnable {
   public final ConditionalUserPropertyParcel request;
   public final AttributeSpec callback;
   public final ConnectionHelper owner;

   public DispatchTask(ConnectionHelper owner, ConditionalUserPropertyParcel request, AttributeSpec callback) {
      super();
      this.owner = owner;
      this.request = request;
      this.callback = callback;
   }

   public final void run() {
      // ConnectionHelper.getHandler is called separately for each step, and prepare always runs
      // before dispatch.
      ConnectionHelper.getHandler(this.owner).prepare();
      ConnectionHelper.getHandler(this.owner).dispatch(this.request, this.callback);
   }
}
