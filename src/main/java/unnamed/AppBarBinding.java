/*
 * Abstract data binding for an app bar layout, with the bound MainViewModel kept in viewModel. A
 * generated subclass passes the views into the constructor, which keeps the back and menu buttons,
 * container, title text, toolbar and an included toolbar binding in final fields. setViewModel is
 * left for that subclass to implement.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Not assigned by the constructor, so it stays null until something sets it.
     */
    @Bindable
    public MainViewModel viewModel;
    @NonNull
    public final ToolbarLayoutBinding toolbarInclude;

    public AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout invalidCodeAlertAppBar, View invalidCodeAlertToolbar, ToolbarLayoutBinding toolbarInclude, ImageView backButton, ImageView menuButton, RelativeLayout containerLayout, TextView titleText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarInclude = toolbarInclude;
        // Makes this binding the container of toolbarInclude, so the data binding library routes
        // rebind requests from the included layout through this binding.
        setContainedBinding(this.toolbarInclude);
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

}
