/*
 * Abstract binding base for the notification screen layout; it keeps the pager view handed over by
 * the concrete binding, and the fragment fills that pager with its single list page.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanretix.topup.ui.widget.NonSwipeableViewPager;
import androidx.databinding.Bindable;
/**
 * Generated-style base of NotificationFragmentBinding: the views it looks up and the variables it binds.
 */
public abstract class NotificationFragmentBindingBase extends ViewDataBinding {
    @NonNull
    public final NonSwipeableViewPager viewPager;


    /**
     * Each field is assigned once here from views that the subclass has already found.
     */
    protected NotificationFragmentBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            NonSwipeableViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
}
