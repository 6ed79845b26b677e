/*
 * Shows the screen confirming a coupon was used. setCoupon supplies the coupon before the view is
 * created; onViewCreated then logs the completion to two loggers, sends a title to the screen
 * listener and fills in the icon and the message. Both texts depend on whether the coupon is of
 * application type. With no coupon set, the generic title shows and the coupon views stay as
 * inflated. Views that were looked up are cached by id and the cache is cleared when the view is
 * destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanretix.topup.model.remote.Coupon;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.squareup.picasso.Picasso;

public final class CouponCompleteFragment
        extends BaseFragment {
    /**
     * Maps view ids to looked-up views; created on first use by getCachedView.
     */
    public HashMap _$_findViewCache;
    public Coupon coupon;

    /**
     * Returns this so the call can be chained; a null coupon fails the parameter check with an
     * exception.
     */
    public final CouponCompleteFragment
    setCoupon(Coupon coupon) {
        Intrinsics.checkParameterIsNotNull(coupon, "coupon");
        this.coupon = coupon;
        return this;
    }

    @Override
    public int getRequestCode() {
        // Request code 44, the same value sent with the title to the screen listener.
        return 44;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Inflated without attaching to the container; the returned view is attached by the
        // fragment framework.
        View view = inflater.inflate(R.layout.fragment_coupon_complete_apply, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…_apply, container, false)");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        logCompletion();
        showTitle();
        bindCouponView();
    }

    /**
     * False when no coupon is set.
     */
    public final boolean isApplicationCoupon() {
        boolean bool;
        Coupon coupon = this.coupon;
        if (coupon != null && coupon.isTypeApplication()) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

    public final void logCompletion() {
        EventLogger.log("Complete_Coupon_App");
        Analytics.log("Complete_Coupon_App");
    }

    public final void showTitle() {
        // Application coupons and other coupons use different title strings.
        String str = getString(isApplicationCoupon() ? R.string.coupon_complete_title_application : R.string.coupon_complete_title);
        Intrinsics.checkExpressionValueIsNotNull(str, "getString(\n             …pon_complete_title\n        )");
        // The title is passed on only when a screen listener is attached; otherwise it is
        // dropped.
        BaseFragment.ScreenListener screenListener = this.screenListener;
        if (screenListener != null) {
            screenListener.setTitle(str, 44);
        }
    }

    public final void bindCouponView() {
        Coupon coupon = this.coupon;
        if (coupon != null) {
            String str = coupon.getIconUrl();
            boolean bool = false;
            // A missing or blank icon URL leaves the thumbnail as inflated instead of loading it.
            if (str == null || StringsKt.isBlank((CharSequence) str)) {
                bool = true;
            }
            if (!bool) {
                Picasso.with(getContext()).load(coupon.getIconUrl()).into((AppCompatImageView) getCachedView(R.id.couponThumnail));
            }
            AppCompatTextView appCompatTextView = (AppCompatTextView) getCachedView(R.id.lblNotify);
            // Application coupons show a sent message, others a used-successfully message.
            int i = isApplicationCoupon() ? R.string.coupon_application_sent : R.string.coupon_used_successfully;
            appCompatTextView.setText(i);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is gone keeps views of the old layout from being returned for a
        // new one.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null when the fragment has no view. A null lookup is stored too, but a stored null
     * counts as missing, so the id is searched again next time.
     */
    public View getCachedView(int viewId) {
      if (_$_findViewCache == null) {
        _$_findViewCache = new HashMap();
      }
      View view = (View) _$_findViewCache.get(viewId);
      if (view == null) {
        View containerView = getView();
        if (containerView == null) {
          return null;
        }
        view = containerView.findViewById(viewId);
        _$_findViewCache.put(viewId, view);
      }
      return view;
    }
}
