package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

public class LoanInfoRepository {

	public static final LoanInfoRepository INSTANCE = new LoanInfoRepository();

	public static LoanInfoRepository getInstance() {
		return INSTANCE;
	}

	// Emits true when connected, otherwise fails with EmptyResultException.
	public Single<Boolean> isConnectedAsync(Context context) {
		// isConnected runs when the chain is subscribed, not when this method is called, and the
		// work is scheduled on the io scheduler.
		return Single.fromCallable(() -> isConnected(context))
				.flatMap(connected -> {
					return connected
							? Single.fromCallable(() -> true)
							: Single.error(new EmptyResultException());
				})
				.subscribeOn(Schedulers.io());
	}

	// Returns the type of the active Wi-Fi or mobile connection, or null if there is none.
	public final Integer getActiveNetworkType(Context context) {
		if (context == null) return null;

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

		// Only Wi-Fi and mobile networks count; other connected types such as Ethernet give null,
		// as if there were no connection.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected() && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
				? activeNetworkInfo.getType()
				: null;
	}

	public final boolean isConnected(Context context) {
		if (context == null) return false;

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

		return activeNetworkInfo != null && activeNetworkInfo.isConnected() && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
	}

	public io.reactivex.Single<Boolean> observeConnected(Context context) {
		// Same check as isConnectedAsync but built on RxJava 2, scheduled on its io scheduler.
		return io.reactivex.Single.fromCallable((Callable<Boolean>) () -> isConnected(context))
				.flatMap(connected -> {
					return connected ?
							io.reactivex.Single.fromCallable((Callable<Boolean>) () -> true) :
							io.reactivex.Single.<Boolean>error(new EmptyResultException());
				})
				.subscribeOn(io.reactivex.schedulers.Schedulers.io());
	}

	// Emits the active network type, otherwise fails with EmptyResultException.
	public Single<Integer> observeNetworkType(Context context) {
		return Single.fromCallable(() -> getActiveNetworkType(context))
				.flatMap(networkType -> {
					return networkType != null
							? Single.fromCallable(() -> networkType)
							: Single.error(new EmptyResultException());
				})
				.subscribeOn(Schedulers.io());
	}

	// The loan flows wait for a connection: loadLoanInfo, load and fetchLoanInfo emit once connected
	// (failing with EmptyResultException offline); getLoanStatus and fetchStatus emit the network type
	// (0 = mobile), which decides whether a failed registration offers a retry.
	public io.reactivex.Single<Boolean> loadLoanInfo(Context context) { return observeConnected(context); }

	public io.reactivex.Single<Boolean> load(Context context) { return observeConnected(context); }

	public io.reactivex.Single<Boolean> fetchLoanInfo(Context context) { return observeConnected(context); }

	public Single<Integer> getLoanStatus(Context context) { return observeNetworkType(context); }

	public Single<Integer> fetchStatus(Context context) { return observeNetworkType(context); }

	public interface LoanInfoCallback {
		void onLoaded();
	}

	/**
	 * A non-static inner class, so each instance holds a reference to the LoanInfoRepository that
	 * created it.
	 */
	public class EmptyResultException extends Throwable {
	}
}
