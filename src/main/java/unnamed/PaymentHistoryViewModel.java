/*
 * Formats one PaymentHistory record for data binding. It shows the amount with a currency suffix,
 * the date and time split from one timestamp, the transaction name, and whether the type is an
 * unregistration. context, payment and inputFormat must be set first. Missing text values come
 * back as "" so bound views show blank.
 */
package unnamed;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.lanretix.topup.model.remote.PaymentHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PaymentHistoryViewModel extends BaseObservable {

    public Context context;
    public PaymentHistory payment;

    public SimpleDateFormat inputFormat;


    public boolean isUnregistered() {
        // The type is compared case-insensitively by lower-casing it in the default locale.
        return payment != null && payment.getTransactionType() != null && payment.getTransactionType().toLowerCase().equals("unregister");
    }

    public String getAmountText() {
        // Requires non-null payment and context. A null amount gives "" rather than a bare suffix.
        if (payment.getAmount() != null) {
            return payment.getAmount() + context.getString(R.string.currency_vnd_suffix);
        } else {
            return "";
        }
    }

    @Bindable
    public String getDate() {
        if (payment != null && payment.getTimestamp() != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                // inputFormat decides how the timestamp string is read and must be set before
                // binding. An unparsable timestamp is logged and shown as "".
                return simpleDateFormat.format(inputFormat.parse(payment.getTimestamp()));
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    @Bindable
    public String getTransactionName() {
        if (payment != null && payment.getTransactionName() != null) {
            return payment.getTransactionName();
        } else {
            return "";
        }
    }

    @Bindable
    public String getTime() {
        if (payment != null && payment.getTimestamp() != null) {
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
            try {
                // Parses the same timestamp as getDate, so date and time come from one instant;
                // only the output pattern differs.
                return simpleTimeFormat.format(inputFormat.parse(payment.getTimestamp()));
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }
}
