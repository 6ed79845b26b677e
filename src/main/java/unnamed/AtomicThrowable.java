/*
 * Holds an accumulated error in an atomic reference, delegating adding and terminal swapping to
 * RxJava's ExceptionHelper.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicThrowable extends AtomicReference<Throwable> {
   public boolean addThrowable(Throwable error) {
      return io.reactivex.internal.util.ExceptionHelper.addThrowable(this, error);
   }

   public Throwable terminate() {
      return io.reactivex.internal.util.ExceptionHelper.terminate(this);
   }
}
