/*
 * Finds the invite and see-more buttons in the card_result view and points both click listeners at
 * the current CouponDetailBinder, which tells them apart by id.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.topup.R;

/**
 * Binding of card_result (the consolation card): its invite and see-more buttons report to the
 * CouponDetailBinder's onClick, which tells them apart by view id.
 */
public class CardResultBinding extends HandBoundBinding {
    @NonNull public final Button inviteButton;
    @NonNull public final Button detailButton;

    @Nullable
    private CouponDetailBinder binder;

    public CardResultBinding(@NonNull View root) {
        super(root, 0);
        inviteButton = root.findViewById(R.id.coupon_detail_btn_invite);
        detailButton = root.findViewById(R.id.detail_btn_seemore);
        // Called after both lookups so the first binding pass finds the buttons.
        invalidateAll();
    }

    @NonNull
    public static CardResultBinding bind(@NonNull View view) {
        return new CardResultBinding(view);
    }

    public void setBinder(@Nullable CouponDetailBinder binder) {
        // Stored before invalidateAll so the rebind reads the new binder.
        this.binder = binder;
        invalidateAll();
    }

    @Nullable
    public CouponDetailBinder getBinder() {
        return binder;
    }

    @Override
    protected void bindValues() {
        // The field is read once so both buttons get the same listener.
        final CouponDetailBinder current = binder;
        // A null binder clears both listeners.
        View.OnClickListener listener = current != null ? current::onClick : null;
        inviteButton.setOnClickListener(listener);
        detailButton.setOnClickListener(listener);
    }
}
