/*
 * Encodes stream events as plain objects so they can sit in one queue or field. Completion is the
 * COMPLETE constant, an error is wrapped in ErrorHolder, a Disposable is wrapped in
 * DisposableHolder, and any other value stands for itself. accept decodes one such object into the
 * matching Observer call.
 */
package unnamed;

import java.io.Serializable;

public enum CompletionSignal {
  COMPLETE;

  public static Object complete() {
    return COMPLETE;
  }

  public static Object error(Throwable e) {
    return new ErrorHolder(e);
  }

  /**
   * Returns true only for completion or error, which tells the caller the stream has ended; a
   * wrapped Disposable or a plain value returns false.
   */
  @SuppressWarnings("unchecked")
  public static <T> boolean accept(Object o, io.reactivex.Observer<? super T> s) {
    // Identity comparison is enough because the enum has a single constant.
    if (o == COMPLETE) {
      s.onComplete();
      return true;
    }
    if (o instanceof CompletionSignal.ErrorHolder) {
      s.onError(((ErrorHolder) o).exception);
      return true;
    }
    if (o instanceof CompletionSignal.DisposableHolder) {
      s.onSubscribe(((DisposableHolder) o).disposable);
      return false;
    }
    s.onNext((T) o);
    return false;
  }

  public static <T> Object next(T value) {
    return value;
  }

  @Override
  public String toString() {
    return "NotificationLite.Complete";
  }

  public static final class ErrorHolder implements Serializable {

    public final Throwable exception;

    public ErrorHolder(Throwable exception) {
      this.exception = exception;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj instanceof CompletionSignal.ErrorHolder) {
        CompletionSignal.ErrorHolder n = (CompletionSignal.ErrorHolder) obj;
        // ObjectHelper.equals compares the two throwables and allows null on either side.
        return io.reactivex.internal.functions.ObjectHelper.equals(exception, n.exception);
      }
      return false;
    }

    @Override
    public int hashCode() {
      return exception.hashCode();
    }

    @Override
    public String toString() {
      return "NotificationLite.Error[" + exception + "]";
    }
  }

  public static final class DisposableHolder implements Serializable {

    public io.reactivex.disposables.Disposable disposable;

    @Override
    public String toString() {
      return "NotificationLite.Disposable[" + disposable + "]";
    }
  }
}
