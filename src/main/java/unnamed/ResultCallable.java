/*
 * Narrows Callable.call so it declares no checked exceptions.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface ResultCallable<R> extends Callable<R>
{

    @Override
    public abstract R call();
}
