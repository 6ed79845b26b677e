/*
 * Callbacks for a view being shown, hidden, focused or dismissed.
 */
package unnamed;

import android.view.View;

public interface ViewEventListener {
    void onHide(View view);

    void onShow(View view);

    void onFocus(View view);

    void onDismiss(View view);
}
