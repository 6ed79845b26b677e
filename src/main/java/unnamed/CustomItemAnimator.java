/*
 * Adjusts RecyclerView's default item animator so that a changed row keeps its existing holder and
 * is rebound in place.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator of the ticket list: changes of a row (its selection) are redrawn in place instead
 * of cross-fading two copies of the row.
 */
public class CustomItemAnimator extends DefaultItemAnimator {
    public CustomItemAnimator() {
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Returning true lets RecyclerView animate a change with the same holder rather than with
        // a second copy.
        return true;
    }
}
