/*
 * Outcome of a retrofit call, built through the success or error factory; each factory rejects a
 * null argument with a NullPointerException naming it and passes null for the other slot.
 */
package unnamed;

public final class Result<T> {

    public Result(retrofit2.Response<T> response, Throwable error) {
    }

    public static <T> Result<T> success(retrofit2.Response<T> response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        return new Result<>(response, null);
    }

    public static <T> Result<T> error(Throwable error) {
        if (error == null) {
            throw new NullPointerException("error == null");
        }
        return new Result<>(null, error);
    }
}
