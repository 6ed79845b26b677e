/*
 * Observable holder of a single title string, which data binding reads through getTitle.
 */
package unnamed;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * Model of a labelled slot (ItemPrizeRouletteSlotBinding): only its title is shown.
 */
public class TitleModel extends BaseObservable {
    private String title;

    public TitleModel() {
    }

    public TitleModel(String title) {
        this.title = title;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // notifyChange marks every bindable property as stale, so bound views reread the title.
        // The no-argument constructor leaves the title null.
        this.title = title;
        notifyChange();
    }
}
