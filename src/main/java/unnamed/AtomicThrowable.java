package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared error slot: errors are combined into it and a terminate call ends further accumulation.
 */
public final class AtomicThrowable extends AtomicReference<Throwable> {
   public boolean addThrowable(Throwable error) {
      return ThrowableUtils.addThrowable(this, error);
   }

   public Throwable terminate() {
      return ThrowableUtils.terminate(this);
   }
}
