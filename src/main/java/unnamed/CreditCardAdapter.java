/*
 * Lists the saved cards as one CheckBox per row, built in code with 12dp padding. setCards
 * replaces the whole list and redraws every row. Each bind shows the card's provider, its number
 * alias and its isCheck state. A click reports the card and its current position to the listener.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.CreditCard;

import java.util.ArrayList;

/** The saved credit cards of the card tab; each row shows the masked number and whether it is chosen. */
public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.CardHolder> {

    public interface OnCardClickListener {
        void onCardClick(CreditCard card, int position);
    }

    public final Context context;
    public final OnCardClickListener listener;
    public ArrayList<CreditCard> cards = new ArrayList<>();

    public CreditCardAdapter(Context context, OnCardClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setCards(ArrayList<CreditCard> cards) {
        // The caller's list is kept by reference; null becomes an empty list, so getItemCount
        // never fails.
        this.cards = cards != null ? cards : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckBox row = new CheckBox(parent.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        CreditCard card = cards.get(position);
        // A provider of "P" and an alias of "A" give "P A"; with no provider, only the alias is
        // shown.
        String provider = card.getCardProvider() != null ? card.getCardProvider() + " " : "";
        holder.check.setText(provider + (card.getCcNumberAlias() != null ? card.getCcNumberAlias() : ""));
        // The recycled row's old listener is removed before the checked state is set, and a new
        // one bound to this card is set afterwards.
        holder.check.setOnClickListener(null);
        holder.check.setChecked(card.isCheck());
        // The CheckBox toggles itself on click; the card's own check flag is not changed here.
        holder.check.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at click time, so it can be NO_POSITION (-1) if the
                // row has left the list.
                listener.onCardClick(card, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final CheckBox check;

        public CardHolder(CheckBox check) {
            super(check);
            this.check = check;
        }
    }
}
