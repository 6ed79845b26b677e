/*
 * Observable model for the scroll detail layout; each setter stores its value and then calls
 * notifyChange.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * View model of the scrolling detail layout (ScrollDetailBinding): a header text with its
 * visibility, a sub text, and the visibility of the details part.
 */
public class ScrollDetailViewModel extends BaseObservable {
    private String headerText;
    /**
     * Both visibilities start VISIBLE, so the header and the details show until a setter hides
     * them.
     */
    private int headerVisibility = View.VISIBLE;
    private String subText;
    private int detailsVisibility = View.VISIBLE;

    @Bindable
    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
        // notifyChange marks every bindable property as changed, not just this one, so any setter
        // makes the binding re-read all four getters. Setting the same value again still triggers
        // it.
        notifyChange();
    }

    @Bindable
    public int getHeaderVisibility() {
        return headerVisibility;
    }

    public void setHeaderVisibility(int headerVisibility) {
        this.headerVisibility = headerVisibility;
        notifyChange();
    }

    @Bindable
    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
        notifyChange();
    }

    @Bindable
    public int getDetailsVisibility() {
        return detailsVisibility;
    }

    public void setDetailsVisibility(int detailsVisibility) {
        this.detailsVisibility = detailsVisibility;
        notifyChange();
    }
}
