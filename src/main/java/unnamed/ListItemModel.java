/*
 * Holds the texts and visibilities one list row shows, plus a click callback for its action
 * button. Every setter stores its value and then calls notifyChange, which marks all properties as
 * changed. A bound layout therefore rereads every getter after any single set. The click listener
 * is not observable and is only consulted when onActionClick runs.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * Row model of the package list items (CollectionLayoutBinding, ItemDataPackageSubscribedBinding):
 * texts and visibilities read through getters, and the row's action button click.
 */
public class ListItemModel extends BaseObservable {
    private String title;
    private String subtitle;
    private String label;
    private String description;
    private String value;
    private String detail;
    private String note;
    /**
     * The visibility fields hold View constants. Value and action start VISIBLE and the note
     * starts GONE, so a note appears only after setNoteVisibility(View.VISIBLE).
     */
    private int valueVisibility = View.VISIBLE;
    private int actionVisibility = View.VISIBLE;
    private int noteVisibility = View.GONE;
    private View.OnClickListener actionListener;

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // notifyChange is used instead of a per-property notification, so setting one text
        // refreshes every bound property of the row.
        notifyChange();
    }

    @Bindable
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyChange();
    }

    @Bindable
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        notifyChange();
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyChange();
    }

    @Bindable
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        notifyChange();
    }

    @Bindable
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
        notifyChange();
    }

    @Bindable
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
        notifyChange();
    }

    @Bindable
    public int getValueVisibility() {
        return valueVisibility;
    }

    public void setValueVisibility(int valueVisibility) {
        this.valueVisibility = valueVisibility;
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
    public int getNoteVisibility() {
        return noteVisibility;
    }

    public void setNoteVisibility(int noteVisibility) {
        this.noteVisibility = noteVisibility;
        notifyChange();
    }

    /**
     * No notifyChange follows here. The listener is read at click time, so replacing it needs no
     * rebind.
     */
    public void setOnActionClickListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Does nothing when no listener is set, so a row can be clicked before
     * setOnActionClickListener without a NullPointerException.
     */
    public void onActionClick(View view) {
        if (actionListener != null) {
            actionListener.onClick(view);
        }
    }
}
