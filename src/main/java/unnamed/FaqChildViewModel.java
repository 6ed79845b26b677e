/*
 * Observable pair of strings for one FAQ answer row; data binding reads title and label, and the
 * constructor seeds both, FaqFragment passing a null title and the answer as label.
 */
package unnamed;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/**
 * An answer (label) of the FAQ and the question (title) where the row shows it (the FAQ screen
 * shows it in the question's own row); bound by ItemChildFaqBinding.
 */
public class FaqChildViewModel extends BaseObservable {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> label = new ObservableField<>();

    public FaqChildViewModel(String title, String label) {
        this.title.set(title);
        this.label.set(label);
    }
}
