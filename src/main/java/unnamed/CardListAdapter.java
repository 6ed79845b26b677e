/*
 * Shows saved CardTokens as plain text rows built in code and reports the tapped card through a
 * Kotlin callback. The adapter keeps the list it was given, so changes to that list show only
 * after the usual RecyclerView notify calls.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.CardToken;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The saved cards to pay with in QuickPayActivity's card dialog; a tap picks the card. */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardHolder> {
    public final List<CardToken> cards;
    public final Context context;
    public final Function1<CardToken, Unit> onCardSelected;

    public CardListAdapter(List<CardToken> cards, Context context, Function1<CardToken, Unit> onCardSelected) {
        // A null list becomes empty, so getItemCount returns 0 instead of throwing.
        this.cards = cards != null ? cards : new ArrayList<>();
        this.context = context;
        this.onCardSelected = onCardSelected;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 14 dp converted to pixels for this screen, e.g. 28 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Set by hand because the row is created, not inflated: full width, as tall as its text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        CardToken card = cards.get(position);
        holder.text.setText(card.getCardString());
        // Each bind replaces the listener, so a recycled row reports the card it now shows, not an
        // earlier one.
        holder.text.setOnClickListener(v -> {
            // With no callback a tap does nothing.
            if (onCardSelected != null) {
                onCardSelected.invoke(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public CardHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
