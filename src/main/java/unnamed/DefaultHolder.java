/*
 * Holds one process-wide, replaceable ConfigProvider; volatile makes a replacement visible to all
 * threads.
 */
package unnamed;

public final class DefaultHolder
{
  public static volatile ConfigProvider instance = new DefaultConfigProvider(null);
  
  public DefaultHolder() {}
  
  public static ConfigProvider getInstance()
  {
    return instance;
  }
}
