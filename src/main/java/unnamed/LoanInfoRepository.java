package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.Callable;

import rx.schedulers.Schedulers;

public class LoanInfoRepository {

	public static final LoanInfoRepository INSTANCE = new LoanInfoRepository();

	public static LoanInfoRepository getInstance() {
		return INSTANCE;
	}

	// Emits true when connected, otherwise fails with EmptyResultException.
	public pk3<Boolean> isConnectedAsync(Context context) {
		// isConnected runs when the chain is subscribed, not when this method is called, and the
		// work is scheduled on the io scheduler.
		return pk3.a(() -> isConnected(context))
				.a(connected -> {
					return connected
							? pk3.a(() -> true)
							: pk3.a(new EmptyResultException());
				})
				.b(Schedulers.io());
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

	public a83<Boolean> observeConnected(Context context) {
		// Same check as isConnectedAsync but built on a83, scheduled on jb3.b().
		return a83.b((Callable<Boolean>) () -> isConnected(context))
				.a((r83) ((r83<Boolean, c83>) connected -> {
					return connected ?
							a83.b((Callable<Boolean>) () -> true) :
							a83.a(new EmptyResultException());
				}))
				.b(jb3.b());
	}

	// Emits the active network type, otherwise fails with EmptyResultException.
	public pk3<Integer> observeNetworkType(Context context) {
		return pk3.a(() -> getActiveNetworkType(context))
				.a(networkType -> {
					return networkType != null
							? pk3.a(() -> networkType)
							: pk3.a(new EmptyResultException());
				})
				.b(Schedulers.io());
	}

	public interface LoanInfoCallback {
		void onComplete();
	}

	/**
	 * A non-static inner class, so each instance holds a reference to the LoanInfoRepository that
	 * created it.
	 */
	public class EmptyResultException extends Throwable {
	}
}
