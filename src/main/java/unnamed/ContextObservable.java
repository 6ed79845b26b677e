/*
 * Data-binding observable whose constructor accepts a context but stores nothing.
 */
package unnamed;

import android.content.Context;

import androidx.databinding.BaseObservable;

public class ContextObservable extends BaseObservable {

    public ContextObservable(Context context) {
    }
}
