/*
 * Holds one shared instance in INSTANCE and has no other members.
 */
package unnamed;

public final class SingletonHolder {
  public static final SingletonHolder INSTANCE = new SingletonHolder();
}
