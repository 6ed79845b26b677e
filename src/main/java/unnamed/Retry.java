package unnamed;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

public final class Retry {
    /**
     * Calls the send method, calling it again with the input returned by the strategy
     * until the strategy returns null or the retries run out.
     */
    public static <TInput, TResult, TException extends Throwable> TResult retry(int retryCount,
                                                                                TInput input, Function<TInput, TResult, TException> sendMethod,
                                                                                RetryStrategy<TInput, TResult> resendPredicate) throws TException {
        TResult response;
        TInput reSendRequest;
        // With a count below 1, the method sends once and never consults the strategy.
        if (retryCount < 1) {
            return sendMethod.apply(input);
        }

        // Sends at most retryCount times (3 gives up to 3 calls). It returns the last response
        // even if the strategy still asked for another send.
        do {
            response = sendMethod.apply(input);
            reSendRequest = resendPredicate.shouldRetry(input, response);
            if (reSendRequest == null) {
                break;
            }
            input = reSendRequest;
        } while (--retryCount >= 1);

        return response;
    }
}
