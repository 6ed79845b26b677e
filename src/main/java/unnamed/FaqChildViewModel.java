package unnamed;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/** One question (title) and its answer (label) of the FAQ; bound by ItemChildFaqBinding. */
public class FaqChildViewModel extends BaseObservable {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> label = new ObservableField<>();

    public FaqChildViewModel(String title, String label) {
        this.title.set(title);
        this.label.set(label);
    }
}
