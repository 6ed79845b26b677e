/*
 * Abstract data binding for a ticket-buying dialog, with the bound TicketSelectViewModel kept in
 * viewModel. A generated subclass passes title and subtitle texts, back, menu and edit image
 * buttons, three row layouts and three labels; the constructor keeps each in a final field, and
 * setViewModel is left for the subclass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBuyTicketBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final ImageButton editButton;
    @NonNull
    public final RelativeLayout rowFirst;
    @NonNull
    public final RelativeLayout rowSecond;
    @NonNull
    public final RelativeLayout rowThird;
    @NonNull
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final TextView label3;

    /**
     * Not assigned by the constructor, so it is null until something sets it.
     */
    @Bindable
    public TicketSelectViewModel viewModel;

    /**
     * Arguments are matched by position; several share a type, so swapping two rows or two labels
     * still compiles but binds the wrong views.
     */
    public DialogBuyTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView titleText, TextView subtitleText, ImageButton backButton, ImageButton menuButton,
                                     ImageButton editButton, RelativeLayout rowFirst, RelativeLayout rowSecond, RelativeLayout rowThird,
                                     TextView label1, TextView label2, TextView label3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.editButton = editButton;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        // confirmButton and cancelButton are not separate views: they hold the same objects as
        // titleText and subtitleText, so text or listeners set through either name change the same
        // TextView.
        this.confirmButton = titleText;
        this.cancelButton = subtitleText;
    }

    /** The dialog's buttons as PremiumRouletteFragment names them (button_a / button_b text views). */
    public final TextView confirmButton;
    public final TextView cancelButton;

    public abstract void setViewModel(@Nullable TicketSelectViewModel viewModel);

}
