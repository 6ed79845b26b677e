/*
 * Shows the amounts from its arguments as a single-choice list and sends the tapped one to its
 * host. The list and the selected amount live in the argument bundle rather than in fields, so
 * they survive recreation through the no-argument constructor. Tapping an item delivers it and
 * dismisses the dialog at once, with no confirm step.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the preset amounts; the current choice is marked. The pick goes to
 * the fragment that showed the dialog (through its child fragment manager) or to the activity,
 * whichever implements {@link Listener} or {@link Callback}.
 */
public class AmountPickerDialog extends DialogFragment {
    public static final String ARG_AMOUNTS = "amounts";
    public static final String ARG_SELECTED = "selected";

    /** The ATM tab's callback. */
    public interface Listener {
        void onAmountSelected(String amount);

        default void onPhoneChanged(String phone) {
        }
    }

    /** The credit-card tab's callback. */
    public interface Callback {
        void onAmountSelected(String amount);

        default void onPhoneNumberChanged(String number) {
        }
    }

    public AmountPickerDialog() {
    }

    public AmountPickerDialog(List<String> amounts, String selectedAmount) {
        Bundle args = new Bundle();
        // Copied into a new ArrayList, as the Bundle call requires one; null becomes an empty
        // list.
        args.putStringArrayList(ARG_AMOUNTS, amounts != null ? new ArrayList<>(amounts) : new ArrayList<>());
        args.putString(ARG_SELECTED, selectedAmount);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without arguments, as after the no-argument constructor alone, the list is empty and no
        // choice is marked.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ArrayList<String> amounts = args.getStringArrayList(ARG_AMOUNTS);
        if (amounts == null) {
            amounts = new ArrayList<>();
        }
        final ArrayList<String> items = amounts;
        // indexOf gives -1 when the selected amount is null, empty or not in the list, and -1
        // tells the builder to mark no item.
        int checked = items.indexOf(args.getString(ARG_SELECTED, ""));
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(items.toArray(new String[0]), checked, (dialog, which) -> {
                    deliver(items.get(which));
                    dialog.dismiss();
                })
                .create();
    }

    public final void deliver(String amount) {
        Fragment parent = getParentFragment();
        // A parent fragment is used whenever one exists, even if only the activity implements a
        // callback; the pick is then not delivered.
        Object target = parent != null ? parent : getActivity();
        // Listener is tried before Callback, so a target implementing both gets only Listener's
        // method, and a target implementing neither gets nothing.
        if (target instanceof Listener) {
            ((Listener) target).onAmountSelected(amount);
        } else if (target instanceof Callback) {
            ((Callback) target).onAmountSelected(amount);
        }
    }
}
