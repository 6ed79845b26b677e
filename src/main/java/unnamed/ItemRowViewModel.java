/*
 * Keeps the display state of a generic list row and tells data binding when it changes. Two
 * visibilities are ObservableInt fields that notify on their own when set. The other texts,
 * visibilities and the action background live in private fields, and each of their setters stores
 * the value and calls notifyChange. The action click goes to a listener that can be registered at
 * any time, because onActionClick looks it up only when a click arrives.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;

/**
 * View model of a generic list row (ItemRowBinding): observable visibilities of the container and
 * the title, texts and visibilities read through getters, and the click of the row's action.
 */
public class ItemRowViewModel extends BaseObservable {
    /**
     * Both start VISIBLE and change through set. Unlike the setters below, set notifies only the
     * observers of that one field.
     */
    public final ObservableInt containerVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt titleVisibility = new ObservableInt(View.VISIBLE);

    private String valueText;
    private Drawable actionBackground;
    /**
     * The visibilities hold View constants: the icon and the badge start GONE, and the action
     * starts VISIBLE until a setter changes them.
     */
    private int iconVisibility = View.GONE;
    private String primaryText;
    private String statusText;
    private String footerText;
    private int badgeVisibility = View.GONE;
    private String detailText;
    private int actionVisibility = View.VISIBLE;
    private String actionText;
    private String secondaryText;
    private String captionText;
    private View.OnClickListener actionListener;

    @Bindable
    public String getValueText() {
        return valueText;
    }

    /**
     * Every setter follows this pattern. notifyChange signals that all properties changed, so
     * bound expressions that read any getter are re-evaluated, not only this one. For example,
     * setValueText("10") followed by setStatusText("ok") sends two full notifications.
     */
    public void setValueText(String valueText) {
        this.valueText = valueText;
        notifyChange();
    }

    @Bindable
    public Drawable getActionBackground() {
        return actionBackground;
    }

    /**
     * A null drawable is stored as given; the getter then returns null.
     */
    public void setActionBackground(Drawable actionBackground) {
        this.actionBackground = actionBackground;
        notifyChange();
    }

    @Bindable
    public int getIconVisibility() {
        return iconVisibility;
    }

    public void setIconVisibility(int iconVisibility) {
        this.iconVisibility = iconVisibility;
        notifyChange();
    }

    @Bindable
    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
        notifyChange();
    }

    @Bindable
    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
        notifyChange();
    }

    @Bindable
    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
        notifyChange();
    }

    @Bindable
    public int getBadgeVisibility() {
        return badgeVisibility;
    }

    public void setBadgeVisibility(int badgeVisibility) {
        this.badgeVisibility = badgeVisibility;
        notifyChange();
    }

    @Bindable
    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
        notifyChange();
    }

    @Bindable
    public int getActionVisibility() {
        return actionVisibility;
    }

    public void setActionVisibility(int actionVisibility) {
        this.actionVisibility = actionVisibility;
        notifyChange();
    }

    @Bindable
    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
        notifyChange();
    }

    @Bindable
    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
        notifyChange();
    }

    @Bindable
    public String getCaptionText() {
        return captionText;
    }

    public void setCaptionText(String captionText) {
        this.captionText = captionText;
        notifyChange();
    }

    /**
     * Does not call notifyChange, because the listener is not a bindable property. onActionClick
     * reads it at click time, so replacing it needs no rebind.
     */
    public void setOnActionClickListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * With no listener registered, the click is silently dropped. Otherwise the same view is
     * passed through to the listener.
     */
    public void onActionClick(View view) {
        if (actionListener != null) {
            actionListener.onClick(view);
        }
    }
}
