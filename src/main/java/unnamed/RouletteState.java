/*
 * Holds the roulette result screen's bindable state in observable fields, so setting a value
 * updates the views bound to it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanretix.topup.model.remote.TopupResult;

/**
 * State of the roulette result screen bound into roulette_result: the result shown and the
 * visibility of the result section under the cards, which appears once a card was turned.
 */
public class RouletteState {
    public final Context context;
    /**
     * Starts GONE, so the result section stays hidden until code sets it to VISIBLE.
     */
    public final ObservableInt listVisibility = new ObservableInt(View.GONE);
    public final ObservableField<TopupResult> result = new ObservableField<>();

    public RouletteState(Context context) {
        this.context = context;
    }

    public void setResult(TopupResult topupResult) {
        result.set(topupResult);
    }

    /**
     * Returns null until setResult has run.
     */
    public TopupResult getResult() {
        return result.get();
    }
}
