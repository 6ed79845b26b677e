/*
 * Binds a three-row item layout to a TicketSelectViewModel. Three observable booleans enable three
 * image buttons, three observable Spanned fields fill three labels, and one shared click handler
 * forwards row clicks to the model. Field changes and setters only set bits in mDirtyFlags under
 * the lock and request a rebind. executeBindings takes and clears the bits, re-reads and
 * re-registers just the changed observables, then updates the matching views. The model itself is
 * also registered, so a notification for the whole model refreshes everything.
 */
package unnamed;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LinearItemBinding extends DialogBuyTicketBinding {

    /**
     * There are no included layouts; only the two button text views are mapped by id, into slots
     * 10 and 11.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_a_text_view, 10);
        sViewsWithIds.put(R.id.button_b_text_view, 11);
    }

    /**
     * Bits 0x1 to 0x20 are flagC, flagB, flagA, subtitle, title and detail; 0x40 is the model and
     * 0x80 a full invalidate. It starts as all ones until the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Created the first time it is needed and reused for every later binding pass; only its model
     * reference changes.
     */
    public LinearItemBinding.ClickHandler clickListener;
public LinearItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a twelve-element array; slots 10 and 11 come from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
}
public LinearItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable ids, matching cases 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7, (TextView) bindings[10],
                (TextView) bindings[11], (ImageButton) bindings[3],
                (ImageButton) bindings[6], (ImageButton) bindings[9],
                (RelativeLayout) bindings[1], (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[7], (TextView) bindings[2],
                (TextView) bindings[5], (TextView) bindings[8]);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        this.backButton.setTag(null);
        this.menuButton.setTag(null);
        this.editButton.setTag(null);
        this.rowFirst.setTag(null);
        this.rowSecond.setTag(null);
        this.rowThird.setTag(null);
        this.label3.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        setRootTag(root);
        invalidateAll();
        }

@Override
public boolean hasPendingBindings() {
        synchronized (this) {
        if (mDirtyFlags != 0) {
        return true;
        }
        }
        return false;
        }

@Override
public void invalidateAll() {
        synchronized (this) {
        // Assigns 0x80, a bit present in every mask executeBindings tests, so all fields are
        // re-read.
        mDirtyFlags = 128;
        }
        requestRebind();
        }

@Override
public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the generated id for the viewModel variable; other ids are left unset and return
        // false.
        if (27 == variableId) {
        setViewModel((TicketSelectViewModel) variable);
        } else {
        variableSet = false;
        }
        return variableSet;
        }

@Override
public boolean onFieldChange(int onChangeViewModel, Object Dynamic, int fieldId) {
        // Each case casts to the type registered under that local id. A handler marks its bit only
        // when the whole object changed (BR._all).
        switch (onChangeViewModel) {
        case 0 :
        return onChangeViewModelFlagC((ObservableBoolean) Dynamic, fieldId);
        case 1 :
        return onChangeViewModelFlagB((ObservableBoolean) Dynamic, fieldId);
        case 2 :
        return onChangeViewModelFlagA((ObservableBoolean) Dynamic, fieldId);
        case 3 :
        return onChangeViewModelSubtitle((ObservableField<Spanned>) Dynamic, fieldId);
        case 4 :
        return onChangeViewModelTitle((ObservableField<Spanned>) Dynamic, fieldId);
        case 5 :
        return onChangeViewModelDetail((ObservableField<Spanned>) Dynamic, fieldId);
        case 6 :
        return onChangeViewModel((TicketSelectViewModel) Dynamic, fieldId);
        }
        return false;
        }

public final boolean onChangeViewModelFlagC(ObservableBoolean viewModelFlagC, int fieldId) {
        if (fieldId == BR._all) {
        synchronized (this) {
        mDirtyFlags |= 0x1L;
        }
        return true;
        }
        return false;
        }

public final boolean onChangeViewModelFlagB(ObservableBoolean viewModelFlagB, int fieldId) {
        if (fieldId == BR._all) {
        synchronized (this) {
        mDirtyFlags |= 0x2L;
        }
        return true;
        }
        return false;
        }

public final boolean onChangeViewModelFlagA(ObservableBoolean viewModelFlagA, int fieldId) {
        if (fieldId == BR._all) {
        synchronized (this) {
        mDirtyFlags |= 0x4L;
        }
        return true;
        }
        return false;
        }

public final boolean onChangeViewModelSubtitle(ObservableField<Spanned> viewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
        synchronized (this) {
        mDirtyFlags |= 0x8L;
        }
        return true;
        }
        return false;
        }

public final boolean onChangeViewModelTitle(ObservableField<Spanned> viewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
        synchronized (this) {
        mDirtyFlags |= 0x10L;
        }
        return true;
        }
        return false;
        }

public final boolean onChangeViewModelDetail(ObservableField<Spanned> viewModelDetail, int fieldId) {
        if (fieldId == BR._all) {
        synchronized (this) {
        mDirtyFlags |= 0x20L;
        }
        return true;
        }
        return false;
        }

public final boolean onChangeViewModel(TicketSelectViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
        synchronized (this) {
        mDirtyFlags |= 0x40L;
        }
        return true;
        }
        return false;
        }

@Override
public void setViewModel(@Nullable TicketSelectViewModel viewModel) {
        // Registering the model under id 6 routes notifications from the model itself to
        // onChangeViewModel, which sets 0x40. Registering null drops the previous model's
        // registration.
        updateRegistration(6, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
        // 0x40 is in every mask, so a new model re-reads every field and rebuilds the click
        // binding.
        mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
        }

@Override
public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
        // Snapshots and clears the flags under the lock, so changes made during the pass are kept
        // for the next one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
        }

        ObservableBoolean viewModelFlagC = null;
        boolean viewModelFlagC0 = false;
        boolean viewModelFlagB1 = false;
        ObservableBoolean viewModelFlagB = null;
        ObservableField<Spanned> viewModelSubtitle = null;
        Spanned viewModelSubtitleText = null;
        LinearItemBinding.ClickHandler viewModelClickListener = null;
        boolean viewModelFlagA31 = false;
        ObservableField<Spanned> viewModelTitle = null;
        Spanned viewModelTitleText = null;
        ObservableBoolean viewModelFlagA = null;
        ObservableField<Spanned> viewModelDetail = null;
        Spanned viewModelDetailText = null;
        TicketSelectViewModel viewModel = this.viewModel;

        // Each mask is 0xc0 plus one field bit, so a new model or an invalidate re-reads every
        // field, while a single field change re-reads only its own. Example: a flagA notification
        // sets 0x4, so only the 0xc4 blocks run and only backButton's enabled state is updated.
        if ((dirtyFlags & 0xc1L) != 0) {
        if (viewModel != null) {
        // read viewModel.flagC
        viewModelFlagC = viewModel.flagC;
        }
        // Re-registering keeps id 0 pointed at the current model's flagC. With no model it
        // registers null, the value stays false and editButton is disabled.
        updateRegistration(0, viewModelFlagC);
        if (viewModelFlagC != null) {
        // read viewModel.flagC.get()
        viewModelFlagC0 = viewModelFlagC.get();
        }
        }
        if ((dirtyFlags & 0xc2L) != 0) {
        if (viewModel != null) {
        // read viewModel.flagB
        viewModelFlagB = viewModel.flagB;
        }
        updateRegistration(1, viewModelFlagB);
        if (viewModelFlagB != null) {
        // read viewModel.flagB.get()
        viewModelFlagB1 = viewModelFlagB.get();
        }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
        if (viewModel != null) {
        // read viewModel.flagA
        viewModelFlagA = viewModel.flagA;
        }
        updateRegistration(2, viewModelFlagA);
        if (viewModelFlagA != null) {
        // read viewModel.flagA.get()
        viewModelFlagA31 = viewModelFlagA.get();
        }
        }
        if ((dirtyFlags & 0xc8L) != 0) {
        if (viewModel != null) {
        // read viewModel.subtitle
        viewModelSubtitle = viewModel.subtitle;
        }
        updateRegistration(3, viewModelSubtitle);
        if (viewModelSubtitle != null) {
        viewModelSubtitleText = viewModelSubtitle.get();
        }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
        if (viewModel != null) {
        // read viewModel.title
        viewModelTitle = viewModel.title;
        }
        updateRegistration(4, viewModelTitle);
        if (viewModelTitle != null) {
        viewModelTitleText = viewModelTitle.get();
        }
        }
        if ((dirtyFlags & 0xe0L) != 0) {
        if (viewModel != null) {
        // read viewModel.detail
        viewModelDetail = viewModel.detail;
        }
        updateRegistration(5, viewModelDetail);
        if (viewModelDetail != null) {
        viewModelDetailText = viewModelDetail.get();
        }
        }
        // Only the model and invalidate bits refresh the listener; field changes never touch it.
        if ((dirtyFlags & 0xc0L) != 0) {

        // The single ClickHandler instance is retargeted at the current model. With no model the
        // listener stays null and the rows below lose their click handler.
        if (viewModel != null) {
        // read viewModel::onClick
        viewModelClickListener = (((clickListener == null) ? (clickListener = new LinearItemBinding.ClickHandler()) : clickListener).withViewModel(viewModel));
        }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
        // flagA enables backButton, flagB enables menuButton and flagC enables editButton; a
        // missing observable leaves the button disabled.
        this.backButton.setEnabled(viewModelFlagA31);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
        this.menuButton.setEnabled(viewModelFlagB1);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
        this.editButton.setEnabled(viewModelFlagC0);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
        // All three rows share one handler, which forwards the clicked view to the model.
        this.rowFirst.setOnClickListener(viewModelClickListener);
        this.rowSecond.setOnClickListener(viewModelClickListener);
        this.rowThird.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
        // Each row's label shows its ticket: row 1 the title, row 2 the subtitle, row 3 the detail.
        TextViewBindingAdapter.setText(this.label3, viewModelDetailText);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
        TextViewBindingAdapter.setText(this.label1, viewModelTitleText);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
        TextViewBindingAdapter.setText(this.label2, viewModelSubtitleText);
        }
        }
/**
 * Bridges row clicks to TicketSelectViewModel.onClick. withViewModel swaps the target model in
 * place and returns null for a null model, so no listener is installed.
 */
public static class ClickHandler implements View.OnClickListener {
    public TicketSelectViewModel viewModel;

    public ClickHandler withViewModel(TicketSelectViewModel value) {
        this.viewModel = value;
        return value == null? null : this;
    }
    @Override
    public void onClick(View view) {
        // Calls whichever model the last binding pass attached.
        this.viewModel.onClick(view);
    }
}
        }
