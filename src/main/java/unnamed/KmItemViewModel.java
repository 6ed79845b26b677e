/*
 * Holds one promotion row's name and amount in observable fields, so setting either one later
 * updates any view bound to it.
 */
package unnamed;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/** One promotion (km) row: its name (title) and its amount (label); bound by ItemKmBinding. */
public class KmItemViewModel extends BaseObservable {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> label = new ObservableField<>();

    public KmItemViewModel(String title, String label) {
        this.title.set(title);
        this.label.set(label);
    }
}
