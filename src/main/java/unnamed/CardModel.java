/*
 * Observable row of a bank list: code and name are bindable, and onClick forwards to a listener
 * set per row.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * Row model of the bank list dialog (ItemBankListDialogBinding): a bank's code and name and the
 * click that picks it.
 */
public class CardModel extends BaseObservable {
    private String bankCode;
    private String bankName;
    private View.OnClickListener clickListener;

    public CardModel() {
    }

    public CardModel(String bankCode, String bankName) {
        this.bankCode = bankCode;
        this.bankName = bankName;
    }

    @Bindable
    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
        // notifyChange refreshes every bound property of the row, not just the code.
        notifyChange();
    }

    @Bindable
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
        notifyChange();
    }

    /**
     * Not observable; setting it triggers no rebind.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onClick(View view) {
        // Without a listener a click is ignored.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
