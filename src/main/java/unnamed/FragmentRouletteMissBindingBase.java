/*
 * Holds three views of a roulette-miss layout as final public fields: the text views attention and
 * remark and the image view buttonStart. Finding those views, handling variables and rebinding are
 * left to subclasses.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
/**
 * Generated-style base of FragmentRouletteMissBinding: the views it looks up and the variables it binds.
 */
public abstract class FragmentRouletteMissBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView attention;
    @NonNull
    public final ImageView buttonStart;
    @NonNull
    public final TextView remark;


    protected FragmentRouletteMissBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView attention,
            ImageView buttonStart,
            TextView remark) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attention = attention;
        this.buttonStart = buttonStart;
        this.remark = remark;
    }
}
