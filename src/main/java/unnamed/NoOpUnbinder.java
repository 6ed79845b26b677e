/*
 * Single shared Unbinder whose unbind does nothing; the private constructor keeps INSTANCE the
 * only one.
 */
package unnamed;

import butterknife.Unbinder;

/**
 * Unbinder which does nothing.
 */
public final class NoOpUnbinder implements Unbinder {
  public static final NoOpUnbinder INSTANCE = new NoOpUnbinder();

  private NoOpUnbinder() {
  }

  @Override
  public void unbind() {
  }
}
