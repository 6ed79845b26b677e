/*
 * Lose screen reached from the slot game. newInstance stores the caller's type name in the
 * arguments, and setTitle stores the title there as well. onCreateView restores the title, sets
 * the navigation title (menu mode 2 for TOP_UP, 3 otherwise), and subscribes a throttled invite
 * button. That button posts a RefreshEvent and opens InviteFriendsFragment. The click subscription
 * is cleared in onDestroy.
 */
package com.lanretix.topup.ui.fragment.slotgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanretix.topup.R;

import java.util.concurrent.TimeUnit;

import unnamed.BaseFragment;
import unnamed.EventBus;
import unnamed.InviteFriendsFragment;
import unnamed.RefreshEvent;
import unnamed.ResultType;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

/**
 * Shown on failure screen
 */
public class SlotGameLoseFragment extends BaseFragment {

    @BindView(R.id.btn_invite_friends)
    public AppCompatTextView btnInviteFriends;

    /**
     * Null if setTitle was never called; onCreateView then reads null from the arguments and
     * passes it on.
     */
    public String title;
    public CompositeSubscription disposables = new CompositeSubscription();

    public static SlotGameLoseFragment newInstance(String calledFrom) {
        SlotGameLoseFragment f = new SlotGameLoseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CALLED_FROM", calledFrom);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Needs the arguments Bundle that only newInstance creates; an instance made with the plain
     * constructor has none.
     */
    public SlotGameLoseFragment setTitle(String title) {
        this.title = title;
        // Kept in the arguments as well, so a recreated fragment has it again.
        this.getArguments().putString("TITLE", title);
        return this;
    }

    @Override
    public int getScreenId() {
        return 43;
    }

    /**
     * Display title following type from root screen
     */
    public final void setupTitle() {
        if (this.navigationCallback != null) {
            //default is top up type
            String calledFrom = this.getArguments().getString("CALLED_FROM");
            int menuMode = 2;
            // A null CALLED_FROM keeps mode 2, the same as TOP_UP.
            if (calledFrom != null && !calledFrom.equals(ResultType.TOP_UP.name())) {
                menuMode = 3;
            }

            this.navigationCallback.setTitle(this.title, menuMode);
        }
    }

    /**
     * Initialize invite button
     */
    public final void setupInviteButton() {
        // throttleFirst lets the first click in each one-second window through. Taps at 0, 300 and
        // 1200 ms open the screen at 0 and at 1200.
        Subscription subscription = RxView.clicks(this.btnInviteFriends).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((Action1<Void>) (data) -> {
            this.openInviteFriends();
        });
        this.disposables.add(subscription);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slot_game_lose, container, false);
        ButterKnife.bind(this, view);
        // Re-read from the arguments, so a recreated fragment shows the title even though the
        // field was lost.
        this.title = this.getArguments().getString("TITLE");
        this.setupTitle();
        this.setupInviteButton();
        return view;
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Switch to invite fragment
     */
    public final void openInviteFriends() {
        // The refresh event is posted before navigating away.
        EventBus.getInstance().post(new RefreshEvent());
        this.navigateTo(new InviteFriendsFragment());

    }

}
