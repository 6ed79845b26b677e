/*
 * Hand-written binding for the purchase confirmation dialog. It finds the message text and the two
 * buttons once, keeps an optional DialogMessageViewModel, and copies that model's message into the
 * text view whenever HandBoundBinding asks it to rebind. Until setViewModel is called, the message
 * view is bound to null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.topup.R;

/** Binding of dialog_purchase_confirm: the message from DialogMessageViewModel and two buttons. */
public class DialogPurchaseConfirmBinding extends HandBoundBinding {
    @NonNull public final TextView messageView;
    @NonNull public final Button confirmButton;
    @NonNull public final Button cancelButton;

    @Nullable
    private DialogMessageViewModel viewModel;

    public DialogPurchaseConfirmBinding(@NonNull View root) {
        super(root, 1);
        messageView = root.findViewById(R.id.messageView);
        confirmButton = root.findViewById(R.id.confirmButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        // Called last, so every view field is already assigned before any rebind is asked for.
        invalidateAll();
    }

    @NonNull
    public static DialogPurchaseConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new DialogPurchaseConfirmBinding(inflater.inflate(R.layout.dialog_purchase_confirm, parent, attachToParent));
    }

    /**
     * Points watch slot 0 at the new model's message field, or at null when the model is cleared,
     * then invalidates so the next bind reads the current model.
     */
    public void setViewModel(@Nullable DialogMessageViewModel viewModel) {
        this.viewModel = viewModel;
        watch(0, viewModel != null ? viewModel.message : null);
        invalidateAll();
    }

    @Nullable
    public DialogMessageViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void bindValues() {
        // A null model gives setText(null), which a TextView shows as empty text.
        messageView.setText(viewModel != null ? viewModel.message.get() : null);
    }
}
