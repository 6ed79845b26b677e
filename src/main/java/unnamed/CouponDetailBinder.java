/*
 * Feeds data-binding observable fields for a coupon detail screen and routes its button clicks to
 * analytics and to listeners. The context must be given first, since binding reads strings and
 * drawables from it. bindCoupon fills the text, icon and visibility fields from a Coupon, then
 * calls bindEffectPeriod for the date range. onClick logs each tap and then calls the matching
 * listener, which callers set through the three setters. The coupon stored by bindCoupon is read
 * again by the use button's handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.Coupon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CouponDetailBinder {

    public interface InviteListener {
        void onInviteClicked();
    }

    public interface DetailListener {
        void onDetailClicked();
    }

    /**
     * Callbacks for the use, back and four share buttons that onClick dispatches to.
     */
    public interface CouponDetailListener {
        void onUseClicked();

        void onShareFacebook();

        void onShareGoogle();

        void onShareDefault();

        void onShareZalo();

        void onClose();
    }

    public InviteListener inviteListener;

    public DetailListener detailListener;

    public CouponDetailListener couponListener;

    public Context context;

    public Coupon coupon;

    public ObservableField<String> nameText;
    public ObservableField<String> shortDescriptionText;
    public ObservableField<String> fullDescriptionText;
    public ObservableField<String> summaryText;
    public ObservableField<String> effectTimeText;
    public ObservableField<String> usageConditionText;
    public ObservableField<String> usageStatusText;
    public ObservableField<Drawable> icon;
    public ObservableInt usedMarkerVisibility;
    public ObservableInt useButtonVisibility;

    public CouponDetailBinder(Context context) {
        this.context = context;

        nameText = new ObservableField<>();
        shortDescriptionText = new ObservableField<>();
        fullDescriptionText = new ObservableField<>();
        summaryText = new ObservableField<>();
        effectTimeText = new ObservableField<>();
        usageConditionText = new ObservableField<>();
        usageStatusText = new ObservableField<>();
        icon = new ObservableField<>();
        // Both visibilities start hidden and stay so until bindCoupon sets them.
        usedMarkerVisibility = new ObservableInt(View.GONE);
        useButtonVisibility = new ObservableInt(View.GONE);
    }

    public void setDetailListener(DetailListener listener) {
        this.detailListener = listener;
    }

    /**
     * Parses start and end times as day-month-year plus 12-hour clock time, and renders each
     * through the coupon_effective_date string as day, month, year. effectTimeText is set only
     * when both texts were produced; otherwise it keeps its earlier value.
     */
    public final void bindEffectPeriod(Coupon coupon) {
        Calendar calendar = Calendar.getInstance();
        String startDateText = null, endDateText = null;
        Date date = null;

        if (coupon.getStartEffectTime() != null) {
            try {
                // A parse failure only prints the stack trace; date then stays null, so no start
                // text is made.
                date = new SimpleDateFormat("dd-MM-yyyy hh:mm").parse(coupon.getStartEffectTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                calendar.setTime(date);
                // Calendar.MONTH counts from zero, so a March date gives 2 and the +1 shows it as
                // 3.
                startDateText = context.getString(R.string.coupon_effective_date, calendar.get(Calendar.DATE),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
            }
        }

        if (coupon.getEndEffectTime() != null) {
            try {
                date = new SimpleDateFormat("dd-MM-yyyy hh:mm").parse(coupon.getEndEffectTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                calendar.setTime(date);
                endDateText = context.getString(R.string.coupon_effective_date, calendar.get(Calendar.DATE),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
            }
        }

        // Joined with a spaced dash between the start and end texts.
        if (startDateText != null && endDateText != null) {
            effectTimeText.set(startDateText + " - " + endDateText);
        }
    }

    public void setInviteListener(InviteListener listener) {
        this.inviteListener = listener;
    }

    public void setCouponListener(CouponDetailListener listener) {
        this.couponListener = listener;
    }

    public void bindCoupon(Coupon coupon) {
        // A null coupon leaves every field, and the stored coupon, as they were.
        if (coupon == null) return;

        this.coupon = coupon;
        // A null name leaves nameText at its earlier value.
        if (coupon.getName() != null) {
            nameText.set(context.getString(R.string.coupon_name, coupon.getName()));
        }

        // Null descriptions become empty strings so the summary never contains the word null;
        // short text "Save" with no full text gives "Save " with a trailing space.
        if (coupon.getFullDescription() != null) {
            fullDescriptionText.set(coupon.getFullDescription());
        } else fullDescriptionText.set("");

        if (coupon.getShortDescription() != null) {
            shortDescriptionText.set(coupon.getShortDescription());
        } else shortDescriptionText.set("");

        summaryText.set(shortDescriptionText.get() + " " + fullDescriptionText.get());

        // getUsed returns a Boolean, so null counts as unused. A used prize coupon shows the used
        // marker and other used coupons hide it; an unused coupon leaves the marker visibility
        // unchanged.
        if (coupon.getUsed() != null && coupon.getUsed()) {
            if (coupon.getCouponType() != null && coupon.getCouponType().equals("prize"))
                usedMarkerVisibility.set(View.VISIBLE);
            else usedMarkerVisibility.set(View.GONE);
            usageStatusText.set(context.getString(R.string.coupon_usage_status_used));
            icon.set(context.getResources().getDrawable(R.drawable.circle_coupon_used));
        } else {
            usageStatusText.set(context.getString(R.string.coupon_usage_status));
            icon.set(context.getResources().getDrawable(R.drawable.circle_coupon));
        }

        // A null coupon type matches neither type; prize
        // and addspin coupons get no use button.
        if ("prize".equals(coupon.getCouponType()) || "addspin".equals(coupon.getCouponType())) {
            useButtonVisibility.set(View.GONE);
        } else {
            useButtonVisibility.set(View.VISIBLE);
        }

        // Runs after the other fields are set and dereferences the coupon's start and end times.
        bindEffectPeriod(coupon);

        // The usage condition text is only overwritten when the coupon has one.
        if (coupon.getUsageConditionDesc() != null) {
            usageConditionText.set(coupon.getUsageConditionDesc());
        }
    }

    /**
     * Dispatches on the clicked view's id; ids not listed do nothing. Each tracked case sends its
     * analytics event before invoking the listener, and the four share buttons also log Tap_Share.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coupon_detail_btn_invite:
                Analytics.trackEvent("roulette-result", "clicked",
                        "rr_invite");
                inviteListener.onInviteClicked();
                break;
            case R.id.detail_btn_seemore:
                Analytics.trackEvent("roulette-result", "clicked",
                        "rr_detail");
                if (detailListener != null) {
                    detailListener.onDetailClicked();
                }
                break;
            case R.id.coupon_detail_btn_use:
                // Needs bindCoupon to have run, since the label is built from the coupon's
                // lower-case name; a name "gift" gives "cd_gift_use".
                Analytics.trackEvent("coupon_detail", "clicked",
                        "cd_" + coupon.getLowerCaseName() + "_use");
                if (couponListener != null) {
                    couponListener.onUseClicked();
                }
                break;
            // The back button sends no analytics event.
            case R.id.coupon_detail_btn_back:
                if (couponListener != null) {
                    couponListener.onClose();
                }
                break;
            case R.id.coupon_detail_btn_facebook:
                Analytics.trackEvent("coupon_detail", "clicked",
                        "cd_share_fb");
                EventLogger.logEvent("Tap_Share");
                if (couponListener != null) {
                    couponListener.onShareFacebook();
                }
                break;
            case R.id.coupon_detail_btn_google:
                Analytics.trackEvent("coupon_detail", "clicked",
                        "cd_share_ggl");
                EventLogger.logEvent("Tap_Share");
                if (couponListener != null) {
                    couponListener.onShareGoogle();
                }
                break;
            case R.id.coupon_detail_btn_share:
                Analytics.trackEvent("coupon_detail", "clicked",
                        "cd_share_share");
                EventLogger.logEvent("Tap_Share");
                if (couponListener != null) {
                    couponListener.onShareDefault();
                }
                break;
            case R.id.coupon_detail_btn_zalo:
                Analytics.trackEvent("coupon_detail", "clicked",
                        "cd_share_zl");
                EventLogger.logEvent("Tap_Share");
                if (couponListener != null) {
                    couponListener.onShareZalo();
                }
                break;
        }
    }
}
