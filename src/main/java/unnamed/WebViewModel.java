/*
 * Observable state for a page load: a progress visibility, a container visibility and a clickable
 * flag. Views bound to these fields update themselves whenever the two loading callbacks change
 * them.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

/**
 * State of the in-app browser page (WebViewFragmentBinding): the loading wheel, the page
 * container and whether the round progress button can be tapped.
 */
public class WebViewModel extends BaseObservable {
    /**
     * Starts VISIBLE, so the progress shows before the first callback arrives.
     */
    public final ObservableInt progressVisible = new ObservableInt(View.VISIBLE);
    public final ObservableInt containerVisible = new ObservableInt(View.VISIBLE);
    /**
     * False until loading finishes; onLoadingStarted sets it back to false on each new load.
     */
    public final ObservableBoolean clickable = new ObservableBoolean(false);

    public void onLoadingStarted() {
        progressVisible.set(View.VISIBLE);
        clickable.set(false);
    }

    public void onLoadingFinished() {
        progressVisible.set(View.GONE);
        clickable.set(true);
    }
}
