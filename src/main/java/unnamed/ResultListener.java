package unnamed;

/**
 * Callback that receives a single AnalyticsMeasurement.
 */
public interface ResultListener {
	void onResult(AnalyticsMeasurement result);
}
