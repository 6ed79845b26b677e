/*
 * Shows the prize won from a roulette spin for one coupon and sends the user on from there.
 * setCoupon must be called before the view is built, because getLayoutType and onCreateView read
 * the coupon's type and icon without a null check. onCreateView builds the binding and a
 * CouponViewModel, sets the toolbar title and loads the icon. It then wires the action button to a
 * next screen chosen by coupon type.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanretix.topup.model.remote.Coupon;

import java.util.List;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class CouponResultFragment extends BaseFragment {

    public CouponResultBinding binding;
    public CouponViewModel viewModel;
    /**
     * Shared by the layout choice, the view model, the icon load and the click handler.
     */
    public Coupon coupon;
    /**
     * Passed unchanged to AddSpinFragment when an addspin coupon's button is tapped.
     */
    public List<Coupon> coupons;

    /**
     * Arguments go in a Bundle, as in CardResultFragment.newInstance.
     */
    public static CouponResultFragment newInstance( boolean isTet, String title ) {
        // newInstance sets no coupon, so callers still need setCoupon before the view is created.
        Bundle args = new Bundle();
        args.putString( "arg_title", title );
        args.putBoolean( "arg_is_tet", isTet );
        CouponResultFragment fragment = new CouponResultFragment();
        fragment.setArguments( args );
        return fragment;
    }

    public void setCoupons( List<Coupon> coupon ) {
        coupons = coupon;
    }

    @Override
    public int getLayoutType() {
        // An addspin coupon selects layout 29 and every other type selects 28.
        if (coupon.getCouponType().equals("addspin")) {
            return 29;
        } else {
            return 28;
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        binding = CouponResultBinding.inflate( inflater, container, false );
        viewModel = new CouponViewModel( getContext(), coupon );
        binding.setViewModel( viewModel );

        // Without a listener, neither the title is set nor the navigation runs.
        if (screenListener != null) {
            screenListener.setToolbarTitle( getString( R.string.premium_roulette_result ), 24 );
            screenListener.navigateTo( new PremiumRouletteFragment(), -1 );
        }

        // Null or empty URLs skip loading; resize with height 0 scales to width 500 and keeps the
        // aspect ratio.
        if (coupon.getIconUrl() != null && !TextUtils.isEmpty(coupon.getIconUrl())) {
            RequestCreator req = Picasso.with( getContext() ).load( coupon.getIconUrl() );
            req.resize( 500, 0 );
            req.into( binding.iconView );
        }

        binding.actionButton.setOnClickListener( v -> {
            if (coupon == null) {
                return;
            }

            // addspin opens AddSpinFragment, prize does nothing, and every other type logs
            // analytics before choosing between the activation and detail screens.
            if (coupon.getCouponType().equals("addspin")) {
                AddSpinFragment f = new AddSpinFragment();
                f.setCoupons( coupons );
                f.setScreenListener( screenListener );
                if (screenListener != null) {
                    screenListener.navigateTo( f, null );
                }
            } else {
                if (!coupon.getCouponType().equals("prize")) {
                    Analytics.trackEvent("active", "clicked", "pr_active");
                    EventLogger.logEvent("Tap_Premium_Roulette_Active_Coupons");
                    // Valid-time and both FCFS types go to the activation screen through
                    // showFragment; other coupons go to the detail screen through the listener.
                    if ( (coupon != null) && ( coupon.isTypeValidTime() || coupon.isTypeFCFS1() || coupon.isTypeFCFS2() ) ) {
                        CouponActivationFragment f = new CouponActivationFragment();
                        f.setCoupon( coupon );
                        showFragment( f );
                    } else {
                        CouponDetailFragment2 f = new CouponDetailFragment2();
                        f.setScreenListener( screenListener );
                        if ( coupon != null ) {
                            f.setCoupon( coupon );
                        }
                        f.setReloadPending( false );
                        if (screenListener != null) {
                            screenListener.navigateTo(f, null);
                        }
                    }
                }
            }
        });


        // Both events are logged each time the view is created.
        EventLogger.logEvent("View_RouletteResult");
        EventLogger.logEvent("View_RouletteResult_Win");
        return binding.getRoot();
    }


    public void setCoupon( Coupon coupon ) {
        this.coupon = coupon;
    }

}
