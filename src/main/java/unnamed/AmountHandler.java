/*
 * Holds the Context given at construction and has no other state or behaviour.
 */
package unnamed;

import android.content.Context;

/** The handler variable of the amount-list dialog (dialog_amount_list); it holds the context. */
public class AmountHandler {
    public final Context context;

    public AmountHandler(Context context) {
        this.context = context;
    }
}
