/*
 * Binds a CardViewModel to a card layout: an observable count sets the root's visibility, title,
 * subtitle and message fill three text views, and actionView sends taps to the view model's
 * onClick. dirtyFlags bits mark what changed: 0x1 count, 0x2 title, 0x4 view model, 0x8 subtitle,
 * 0x10 message and 0x20 full rebind. Setters and onChange methods set these bits under the
 * instance lock and request a rebind. executeBindings then takes and clears them and updates only
 * the views whose masks overlap them.
 */
package unnamed;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewModelBinding extends PaymentBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These views are found by id and have no binding expression; mapBindings places them in slots
     * 5 to 9 of the 10-slot array, and slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.countView, 5);
        sViewsWithIds.put(R.id.subtitleView, 6);
        sViewsWithIds.put(R.id.imageView, 7);
        sViewsWithIds.put(R.id.backgroundView, 8);
        sViewsWithIds.put(R.id.titleView, 9);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * It is created lazily on the first rebind that has a view model, and reused after that.
     */
    public ViewModelClickListener clickListener;

    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 0x20; after
     * that it is accessed under synchronized(this).
     */
    public long dirtyFlags = -1;
    public ViewModelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ViewModelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local field ids, 0 to 4, that this binding observes; the casts fix
        // which slot backs each text view of the base class.
        super(bindingComponent, root, 5
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[9]
                );
        this.actionView.setTag(null);
        this.subtitleView.setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the initial bind; 0x20 appears in every mask in executeBindings, so each view
        // receives its first value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value, including the lone 0x20 bit, means a rebind is still pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the only one this binding accepts; any other id returns false.
        if (4 == variableId) {
            setViewModel((CardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CardViewModel ViewModel) {
        // Observes the view model as local field 2, replacing any earlier registration, so that
        // its whole-object notifications reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in every mask of executeBindings, so a new view model re-reads count, title,
            // subtitle and message and rebuilds the listener.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids follow updateRegistration: 2 is the view model itself, and 0, 1, 3 and 4 are its
        // observable fields.
        switch (localFieldId) {
            case 0 :
                return onChangeCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModel((CardViewModel) object, fieldId);
            case 3 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeMessage((ObservableField<Spanned>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 signals a whole-value change and sets this field's bit, while any other id
     * returns false. The methods below repeat this with 0x8, 0x4, 0x2 and 0x10.
     */
    public final boolean onChangeCount(ObservableInt Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(CardViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMessage(ObservableField<Spanned> Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared atomically, so a change made during the view updates
        // triggers a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableInt Count = null;
        String SubtitleGet = null;
        String TitleGet = null;
        int Count1 = 0;
        Spanned MessageGet = null;
        ViewModelBinding.ViewModelClickListener androidViewViewOnClickListenerViewModel = null;
        ObservableField<String> Subtitle = null;
        CardViewModel ViewModel = viewModel;
        ObservableField<String> Title = null;
        ObservableField<Spanned> Message = null;

        // For example, a message change sets 0x10; only 0x34 matches it, so just the message is
        // re-read and set, while 0x25, 0x26, 0x2c and 0x24 give zero.
        if ((dirtyFlags & 0x3fL) != 0) {
                if ((dirtyFlags & 0x25L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.count
                        Count = ViewModel.count;
                    }
                    // Passing null when there is no view model unregisters the previous count
                    // field, and Count1 stays 0.
                    updateRegistration(0, Count);

                    if(Count != null) {
                        // read ViewModel.count.get()
                        Count1 = Count.get();
                    }
                }
                if ((dirtyFlags & 0x26L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.title
                        Title = ViewModel.title;
                    }
                    updateRegistration(1, Title);

                    if(Title != null) {
                        // read ViewModel.title.get()
                        TitleGet = Title.get();
                    }
                }
                if ((dirtyFlags & 0x2cL) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.subtitle
                        Subtitle = ViewModel.subtitle;
                    }
                    updateRegistration(3, Subtitle);

                    if(Subtitle != null) {
                        // read ViewModel.subtitle.get()
                        SubtitleGet = Subtitle.get();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.message
                        Message = ViewModel.message;
                    }
                    updateRegistration(4, Message);

                    if(Message != null) {
                        // read ViewModel.message.get()
                        MessageGet = Message.get();
                    }
                }
                // The listener depends only on the view model, so it is refreshed only for a new
                // view model (0x4) or a full rebind (0x20).
                if ((dirtyFlags & 0x24L) != 0 && ViewModel != null) {
                    if (clickListener == null) {
                        clickListener = new ViewModelBinding.ViewModelClickListener();
                    }
                    androidViewViewOnClickListenerViewModel = clickListener.setViewModel(ViewModel);
                }
        }


        // The listener is null when the view model is null, which removes the click listener from
        // actionView.
        if ((dirtyFlags & 0x24L) != 0) {
            this.actionView.setOnClickListener(androidViewViewOnClickListenerViewModel);
        }

        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, SubtitleGet);
        }

        if ((dirtyFlags & 0x34L) != 0) {
                TextViewBindingAdapter.setText(this.messageView, MessageGet);
        }

        if ((dirtyFlags & 0x26L) != 0) {
                TextViewBindingAdapter.setText(this.titleView, TitleGet);
        }

        if ((dirtyFlags & 0x25L) != 0) {
            // count is used as a View visibility constant for the whole card's root; with no view
            // model it stays 0, which is VISIBLE.
            this.rootLayout.setVisibility(Count1);
        }
    }
    // Listener Stub Implementations
    public static class ViewModelClickListener implements View.OnClickListener{
        public CardViewModel value;
        /**
         * Returns null for a null view model, so that setOnClickListener clears the listener
         * instead of attaching one with nothing to call.
         */
        public ViewModelClickListener setViewModel(CardViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards the tap to the view model given at the last rebind.
            this.value.onClick(view); 
        }
    }
}
