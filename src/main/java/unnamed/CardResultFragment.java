/*
 * Shows a scratch-card result screen whose title and boolean come from the arguments bundle that
 * newInstance fills and onCreate reads back. onCreateView inflates the layout and attaches a
 * CouponDetailBinder, whose invite callback opens an invite-friends screen. When a screen listener
 * is present, it also sets the toolbar title, a balance toolbar action and a menu handler that
 * opens the screen CardResultFactory builds for this screen id, title and flag. The view is then
 * logged to analytics and the event logger.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CardResultFragment extends BaseFragment
        implements CouponDetailBinder.InviteListener {
    public CardResultBinding binding;
    /**
     * The empty default lets onCreateView fall back to the scratch-card string when the fragment
     * has no arguments.
     */
    public String title = "";
    public boolean isTet = false;

    public static CardResultFragment newInstance(boolean isTet, String title) {
        Bundle args = new Bundle();
        args.putString("arg_title", title);
        args.putBoolean("arg_is_tet", isTet);
        CardResultFragment cardResultFragment = new CardResultFragment();
        cardResultFragment.setArguments(args);
        return cardResultFragment;
    }

    @Override
    public void onInviteClicked() {
        // The new screen gets the same listener so it can drive the toolbar and navigation too;
        // with no listener it is built but never opened.
        BaseFragment fragment = new InviteFriendsFragment();
        fragment.setScreenListener(screenListener);
        if (screenListener != null) {
            screenListener.openFragment(fragment, null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("arg_title");
            isTet = getArguments().getBoolean("arg_is_tet", false);
        }
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.card_result, container, false);
        binding = CardResultBinding.bind(v);
        CouponDetailBinder binder = new CouponDetailBinder(getContext());
        binding.setBinder(binder);
        binder.setInviteListener(CardResultFragment.this);

        if (screenListener != null) {
            String screenTitle;
            // An empty title, as from newInstance(false, ""), falls back to the scratch_card
            // string resource.
            if (!title.isEmpty()) {
                screenTitle = title;
            } else {
                screenTitle = getString(R.string.scratch_card);
            }
            screenListener.setTitle(screenTitle, 2);
            screenListener.setToolbarAction(new BalanceFragment(), -1);
            screenListener.setOnMenuClickListener(item -> {
                // Reads title and isTet when the menu is clicked, not when the view is created,
                // and passes this screen's id of 16.
                BaseFragment fragment = CardResultFactory.create(getScreenId(), title, isTet);
                fragment.setScreenListener(screenListener);
                if (screenListener != null) {
                    screenListener.openFragment(fragment, null);
                }
            });
        }
        Analytics.logScreen("roulette-result");
        EventLogger.log("View_CardResult");
        EventLogger.log("View_CardResult_Lose");
        return v;
    }

    @Override
    public int getScreenId() {
        return 16;
    }
}
