/*
 * Holds the lambda types the screens pass around and a dialog listing SHARE_OPTIONS, whose picked
 * row index goes to a ShareOptionListener. DialogAction funnels execute, onAction and run into one
 * body, so the same lambda can be posted as a Runnable or called directly.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Small callback types shared by the screens, and the share-option picker.
 */
public class Callbacks {
    /** Share channels offered by {@link #showShareOptions}, in index order. */
    public static final String[] SHARE_OPTIONS = {"Facebook", "Zalo", "SMS", "Viber"};

    private static Callbacks instance;

    /**
     * An action run after a dialog closes. Lambdas implement execute(); onAction() and run() are
     * the other names screens call it by.
     */
    public interface DialogAction extends Runnable {
        /**
         * The one abstract method, so a lambda supplies it and both defaults forward to it.
         */
        void execute();

        default void onAction() {
            execute();
        }

        @Override
        default void run() {
            execute();
        }
    }

    /** Receives the index of the picked share channel (see {@link #SHARE_OPTIONS}). */
    public interface ShareOptionListener {
        void onOptionSelected(int index);
    }

    /**
     * Lazily created and synchronized, so all callers share one instance.
     */
    public static synchronized Callbacks getInstance() {
        if (instance == null) {
            instance = new Callbacks();
        }
        return instance;
    }

    /**
     * Shows a list of the share channels; picking one closes the list and reports its index.
     */
    public AlertDialog showShareOptions(Context context, ShareOptionListener listener) {
        // With no context no dialog is built and the caller gets null.
        if (context == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(SHARE_OPTIONS, (d, which) -> {
                    // The list closes before the listener runs; which is the row index, so 2 means
                    // "SMS".
                    d.dismiss();
                    if (listener != null) {
                        listener.onOptionSelected(which);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
