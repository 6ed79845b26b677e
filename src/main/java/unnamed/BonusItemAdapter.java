/*
 * Fills a fixed grid of ten day cells built in code. Each position below loginCount shows a check
 * mark on orange, and the other positions show their 1-based day number on grey.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The login-bonus grid: ten days, the days already logged in marked. */
public final class BonusItemAdapter extends RecyclerView.Adapter<BonusItemAdapter.Holder> {
    public static final int DAYS = 10;
    public final int loginCount;

    public BonusItemAdapter(int loginCount) {
        this.loginCount = loginCount;
    }

    /**
     * Positions are 0-based, so a loginCount of 3 marks positions 0 to 2, which are days 1 to 3. A
     * count of zero or less marks none, and any count of 10 or more marks all ten.
     */
    public boolean isCollected(int position) {
        return position < loginCount;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        // 48dp is converted to pixels with the display density, giving for example 144 px at
        // density 3.0.
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(isCollected(position) ? "\u2713" : String.valueOf(position + 1));
        // The selected state follows the same collected test as the text and colors.
        text.setSelected(isCollected(position));
        text.setTextColor(isCollected(position) ? Color.WHITE : Color.DKGRAY);
        text.setBackgroundColor(isCollected(position) ? 0xFFF39200 : 0xFFEEEEEE);
    }

    @Override
    public int getItemCount() { return DAYS; }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) { super(view); }
    }
}
