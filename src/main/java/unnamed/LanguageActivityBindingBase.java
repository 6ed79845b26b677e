/*
 * Holds the language screen's views as final public fields, which a subclass supplies once through
 * the constructor. These are the toolbar include, the group around the choices, the two rows, and
 * their radio images and labels. LanguageSettingFragment reaches the same views by id instead.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
/**
 * Generated-style base of LanguageActivityBinding: the views it looks up and the variables it binds.
 */
public abstract class LanguageActivityBindingBase extends ViewDataBinding {
    @NonNull
    public final View layoutToolbar;
    @NonNull
    public final ImageButton rdEn;
    @NonNull
    public final ImageButton rdVi;
    @NonNull
    public final LinearLayout rgLanguage;
    @NonNull
    public final RelativeLayout rlEn;
    @NonNull
    public final RelativeLayout rlVi;
    @NonNull
    public final TextView tvEnglish;
    @NonNull
    public final TextView tvVietnamese;


    protected LanguageActivityBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            View layoutToolbar,
            ImageButton rdEn,
            ImageButton rdVi,
            LinearLayout rgLanguage,
            RelativeLayout rlEn,
            RelativeLayout rlVi,
            TextView tvEnglish,
            TextView tvVietnamese) {
        // The base class receives the root and the count of observed fields before the view
        // references are kept.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutToolbar = layoutToolbar;
        this.rdEn = rdEn;
        this.rdVi = rdVi;
        this.rgLanguage = rgLanguage;
        this.rlEn = rlEn;
        this.rlVi = rlVi;
        this.tvEnglish = tvEnglish;
        this.tvVietnamese = tvVietnamese;
    }
}
