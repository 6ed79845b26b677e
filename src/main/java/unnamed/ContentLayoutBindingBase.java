/*
 * Holds the views of one inflated layout as final fields on top of ViewDataBinding, each filled
 * once by the constructor. A subclass passes in the views it found. The binding component, root
 * view and local field count go to the superclass unchanged. The fields are marked NonNull, so
 * every view must be found and passed in.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ContentLayoutBinding: the views it looks up and the variables it binds.
 */
public abstract class ContentLayoutBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView buttonRegister;
    @NonNull
    public final TextView dataPackage;
    @NonNull
    public final TextView dataPackageAmount;
    @NonNull
    public final TextView extraInformation;
    @NonNull
    public final TextView iconDone;
    @NonNull
    public final TextView namePackage;
    @NonNull
    public final TextView pricePackage;
    @NonNull
    public final TextView pricePackageText;
    /**
     * The only AppCompatTextView field; the other text fields are plain TextView.
     */
    @NonNull
    public final AppCompatTextView recommendation;
    /**
     * The only layout container held here; the rest are text views.
     */
    @NonNull
    public final RelativeLayout rlNamePackage;
    @NonNull
    public final TextView timePackage;
    @NonNull
    public final TextView timePackageText;


    protected ContentLayoutBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView buttonRegister,
            TextView dataPackage,
            TextView dataPackageAmount,
            TextView extraInformation,
            TextView iconDone,
            TextView namePackage,
            TextView pricePackage,
            TextView pricePackageText,
            AppCompatTextView recommendation,
            RelativeLayout rlNamePackage,
            TextView timePackage,
            TextView timePackageText) {
        // The superclass is set up first; the view fields are assigned after it and never change.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonRegister = buttonRegister;
        this.dataPackage = dataPackage;
        this.dataPackageAmount = dataPackageAmount;
        this.extraInformation = extraInformation;
        this.iconDone = iconDone;
        this.namePackage = namePackage;
        this.pricePackage = pricePackage;
        this.pricePackageText = pricePackageText;
        this.recommendation = recommendation;
        this.rlNamePackage = rlNamePackage;
        this.timePackage = timePackage;
        this.timePackageText = timePackageText;
    }
}
