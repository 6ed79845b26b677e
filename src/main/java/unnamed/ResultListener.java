package unnamed;

/**
 * Callback that receives a single Result2.
 */
public interface ResultListener {
	void onResult(Result2 result);
}
