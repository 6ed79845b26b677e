/*
 * Exposes a money layout's views as public final fields: nine Chip views, a drop-down ImageView
 * and two LinearLayouts. A concrete binding subclass looks the views up and hands them to the
 * protected constructor. That constructor sets up ViewDataBinding first and then stores each view
 * once.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.R;
import com.google.android.material.chip.Chip;
import androidx.databinding.Bindable;
/**
 * Generated-style base of LayoutMoneyBinding: the views it looks up and the variables it binds.
 */
public abstract class LayoutMoneyBindingBase extends ViewDataBinding {
    /**
     * chip1 to chip9 are matched to constructor parameters by position alone. If two Chip
     * arguments are swapped, the names silently refer to the other view.
     */
    @NonNull
    public final Chip chip1;
    @NonNull
    public final Chip chip2;
    @NonNull
    public final Chip chip3;
    @NonNull
    public final Chip chip4;
    @NonNull
    public final Chip chip5;
    @NonNull
    public final Chip chip6;
    @NonNull
    public final Chip chip7;
    @NonNull
    public final Chip chip8;
    @NonNull
    public final Chip chip9;
    @NonNull
    public final ImageView imvDropDown;
    @NonNull
    public final LinearLayout linear1;
    @NonNull
    public final LinearLayout linear2;


    /**
     * Arguments are stored without checks. The parameter order here must match the order in which
     * the subclass passes its looked-up views.
     */
    protected LayoutMoneyBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Chip chip1,
            Chip chip2,
            Chip chip3,
            Chip chip4,
            Chip chip5,
            Chip chip6,
            Chip chip7,
            Chip chip8,
            Chip chip9,
            ImageView imvDropDown,
            LinearLayout linear1,
            LinearLayout linear2) {
        // The root and the count of observed local fields go to ViewDataBinding before any view
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.chip1 = chip1;
        this.chip2 = chip2;
        this.chip3 = chip3;
        this.chip4 = chip4;
        this.chip5 = chip5;
        this.chip6 = chip6;
        this.chip7 = chip7;
        this.chip8 = chip8;
        this.chip9 = chip9;
        this.imvDropDown = imvDropDown;
        this.linear1 = linear1;
        this.linear2 = linear2;
    }
}
