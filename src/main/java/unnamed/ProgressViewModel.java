package unnamed;

import androidx.databinding.BaseObservable;

/**
 * View model of the share dialog layout (DialogShareBinding). The layout binds none of its
 * values; the dialog registers it only to observe changes.
 */
public class ProgressViewModel extends BaseObservable {
}
