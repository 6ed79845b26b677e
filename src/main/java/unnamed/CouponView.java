/*
 * Coupon detail state held as observable fields that CouponDetailBinding watches. setCoupon copies
 * a Coupon into those fields, replacing nulls with empty strings. The click methods forward button
 * clicks to the Listener, and each call is skipped while no listener is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanretix.topup.model.remote.Coupon;

/**
 * View model of the coupon detail screen (CouponDetailFragment2): the coupon's texts, icon, type
 * label and prize marker, and the actions its buttons start through {@link Listener}.
 */
public class CouponView {
    /** The actions of the coupon detail screen. */
    public interface Listener {
        /** "Use": share the coupon through one of the share apps. */
        void onUse();

        /** "Activate now": confirm, then activate the coupon on the server. */
        void onActivate();

        void shareWithFirstApp();

        void shareWithSecondApp();

        void onShareClicked();

        void openCouponList();
    }

    public final Context context;
    public Listener listener;
    public Coupon coupon;
    public final ObservableField<String> name = new ObservableField<>("");
    public final ObservableField<String> description = new ObservableField<>("");
    public final ObservableField<String> usageCondition = new ObservableField<>("");
    public final ObservableField<String> effectTime = new ObservableField<>("");
    public final ObservableField<Drawable> iconDrawable = new ObservableField<>();
    public final ObservableField<String> typeLabel = new ObservableField<>("");
    /**
     * Starts as GONE, so the prize marker stays hidden until a used prize coupon is set.
     */
    public final ObservableInt prizeVisibility = new ObservableInt(View.GONE);

    public CouponView(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
        // A null coupon clears the reference but keeps the field values from the previous coupon.
        if (coupon == null) return;
        name.set(coupon.getName() != null ? coupon.getName() : "");
        // The full description is used first, then the short one, then an empty string.
        description.set(coupon.getFullDescription() != null ? coupon.getFullDescription()
                : coupon.getShortDescription() != null ? coupon.getShortDescription() : "");
        usageCondition.set(coupon.getUsageConditionDesc() != null ? coupon.getUsageConditionDesc() : "");
        String start = coupon.getStartEffectTime() != null ? coupon.getStartEffectTime() : "";
        String end = coupon.getEndEffectTime() != null ? coupon.getEndEffectTime() : "";
        // Empty only when both ends are missing; a start of "A" with no end gives "A - ".
        effectTime.set(start.isEmpty() && end.isEmpty() ? "" : start + " - " + end);
        typeLabel.set(coupon.getCouponCategory() != null ? coupon.getCouponCategory() : "");
        // Visible only for a prize coupon whose used flag is exactly TRUE; a null flag counts as
        // unused.
        prizeVisibility.set(coupon.isTypePrize() && Boolean.TRUE.equals(coupon.getUsed()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Each handler takes the clicked View only so it fits View.OnClickListener as a method
     * reference; the view itself is ignored.
     */
    public void onActivateClick(View v) { if (listener != null) listener.onActivate(); }

    public void onUseClick(View v) { if (listener != null) listener.onUse(); }

    public void onShareClick(View v) { if (listener != null) listener.onShareClicked(); }

    public void onCouponListClick(View v) { if (listener != null) listener.openCouponList(); }
}
