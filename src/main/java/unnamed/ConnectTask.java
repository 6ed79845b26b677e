/*
 * Runnable that gets the helper's service twice, calling prepare and then process with the stored
 * callback and key, so preparation happens before processing within one run.
 */
package unnamed;

public final class ConnectTask implements Runnable {
  public ConnectTask(ConnectionHelper helper, EventParcel callback, String key) {
    owner = helper;
    eventProcessor = callback;
    proxyListenerKey = key;
  }

  @Override
  public final void run() {
    ConnectionHelper.getService(owner).prepare();
    ConnectionHelper.getService(owner).process(eventProcessor, proxyListenerKey);
  }

  public final ConnectionHelper owner;
  public final EventParcel eventProcessor;
  public final String proxyListenerKey;
}
