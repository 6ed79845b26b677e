/*
 * Exposes one saved card to a bound row layout: a check icon and background chosen by the card's
 * check flag, a provider logo, and the last four characters of the number alias. The row's
 * position is stored at construction and sent back through OnCardClickListener on a click, so the
 * owner can map the click to its own list. The getters read the card on every call, so a rebind
 * after the check flag changes picks up the new drawables.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.lanretix.topup.model.remote.CreditCard;

/**
 * Card row model for data binding; position is handed back to the click listener so the owner can
 * find the tapped card.
 */
public class CreditCardViewModel extends BaseObservable {

    public CreditCard creditCard;
    public Context context;
    public OnCardClickListener clickListener;
    public int position;
    /**
     * getCardLogo matches the provider against these exact, case-sensitive strings, so "visa" in
     * lower case gets no logo.
     */
    public static String VISA_PROVIDER = "VISA";
    public static String MASTERCARD_PROVIDER = "MASTERCARD";
    public static String JCB_PROVIDER = "JCB";
    public static String AMEX_PROVIDER = "AMEX";

    /**
     * The context resolves every drawable that these getters return. position should be the row's
     * index in the owner's list, because it is the value the listener receives.
     */
    public CreditCardViewModel(Context context, CreditCard creditCard, int position, OnCardClickListener clickListener) {
        this.context = context;
        this.creditCard = creditCard;
        this.position = position;
        this.clickListener = clickListener;
    }

    @Bindable
    public Drawable getCheckIcon(){
        // Icon follows the card's check flag; the two raw resource ids are not named here.
        return creditCard.isCheck() ?context.getResources().getDrawable(R.drawable.ic_card_checked) : context.getResources().getDrawable(R.drawable.ic_card_unchecked);
    }

    @Bindable
    public Drawable getCheckBackground(){
        // Reads the same check flag as getCheckIcon, so the icon and the background always switch
        // together.
        return creditCard.isCheck() ?context.getResources().getDrawable(R.drawable.card_check_bg_selected) : context.getResources().getDrawable(R.drawable.card_check_bg_unselected);
    }
    @Bindable
    public Drawable getCardLogo() {
        // Compares with equals on the provider value, so a null provider throws here; an unknown
        // provider falls through to null.
        if (creditCard.getCardProvider().equals(AMEX_PROVIDER)) {
            return context.getResources().getDrawable(R.drawable.ic_card_amex);
        } else if (creditCard.getCardProvider().equals(JCB_PROVIDER)) {
            return context.getResources().getDrawable(R.drawable.ic_card_jcb);
        } else if (creditCard.getCardProvider().equals(MASTERCARD_PROVIDER)) {
            return context.getResources().getDrawable(R.drawable.ic_card_mastercard);
        } else if (creditCard.getCardProvider().equals(VISA_PROVIDER)) {
            return context.getResources().getDrawable(R.drawable.ic_card_visa);
        }
        // Null logo for any provider outside the four constants.
        return null;
    }

    // Last four characters of the card number alias
    @Bindable
    public String getMaskedNumber(){
        // Needs an alias of at least four characters, otherwise substring throws; "1234567890"
        // gives "7890".
        return creditCard.getCcNumberAlias().substring(creditCard.getCcNumberAlias().length()-4,creditCard.getCcNumberAlias().length());
    }

    public void onClick(View v) {
        // Clicks are ignored when no listener was passed in.
        if (clickListener != null){
            // Sends the position given at construction, so if rows move without new models the
            // owner receives the old index.
            clickListener.onCardClick(this.position);
        }
    }


    public interface OnCardClickListener{
        void onCardClick(int position);
    }
}
