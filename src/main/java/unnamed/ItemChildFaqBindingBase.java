/*
 * Declares the views and the bound FaqChildViewModel of a child FAQ row, and leaves setModel to a
 * subclass. The constructor stores the four views it is handed, and getModel returns whatever the
 * subclass last put in model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ItemChildFaqBinding: the views it looks up and the variables it binds.
 */
public abstract class ItemChildFaqBindingBase extends ViewDataBinding {
    @NonNull
    public final View childLine;
    @NonNull
    public final RelativeLayout rlQuestion;
    @NonNull
    public final TextView titleAnswer;
    @NonNull
    public final TextView titleQuestion;

    @Bindable
    protected FaqChildViewModel model;

    protected ItemChildFaqBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            View childLine,
            RelativeLayout rlQuestion,
            TextView titleAnswer,
            TextView titleQuestion) {
        // The two TextView arguments share a type, so passing them in swapped order still compiles
        // but exchanges titleAnswer and titleQuestion.
        super(_bindingComponent, _root, _localFieldCount);
        this.childLine = childLine;
        this.rlQuestion = rlQuestion;
        this.titleAnswer = titleAnswer;
        this.titleQuestion = titleQuestion;
    }

    public abstract void setModel(@Nullable FaqChildViewModel model);

    @Nullable
    public FaqChildViewModel getModel() {
        return model;
    }
}
