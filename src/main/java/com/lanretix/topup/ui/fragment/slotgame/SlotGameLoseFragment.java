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
import unnamed.al3;
import unnamed.sk3;
import unnamed.so3;
import unnamed.x72;

/**
 * Shown on failure screen
 */
public class SlotGameLoseFragment extends BaseFragment {

    @BindView(R.id.btn_invite_friends)
    public AppCompatTextView btnInviteFriends;

    public String title;
    public so3 disposables = new so3();

    /**
     * calledFrom is a ResultType name, which later decides the toolbar menu mode.
     */
    public static SlotGameLoseFragment newInstance(String calledFrom) {
        SlotGameLoseFragment f = new SlotGameLoseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CALLED_FROM", calledFrom);
        f.setArguments(bundle);
        return f;
    }

    public SlotGameLoseFragment setTitle(String title) {
        this.title = title;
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
        if (this.toolbarController != null) {
            //default is top up type
            String calledFrom = this.getArguments().getString("CALLED_FROM");
            int menuMode = 2;
            // Only a missing value or TOP_UP keeps menu mode 2; any other caller gets mode 3.
            if (calledFrom != null && !calledFrom.equals(ResultType.TOP_UP.name())) {
                menuMode = 3;
            }

            this.toolbarController.setTitle(this.title, menuMode);
        }
    }

    /**
     * Initialize invite button
     */
    public final void setupInviteButton() {
        // Clicks are throttled to one per second so repeated taps don't open the invite screen
        // twice.
        sk3 subscription = x72.a(this.btnInviteFriends).a(1000L, TimeUnit.MILLISECONDS).a((al3<Void>) (data) -> {
            this.openInviteFriends();
        });
        this.disposables.a(subscription);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131493013, container, false);
        ButterKnife.bind(this, view);
        this.setupTitle();
        this.setupInviteButton();
        return view;
    }

    @Override
    public void onDestroy() {
        disposables.a();
        super.onDestroy();
    }

    /**
     * Switch to invite fragment
     */
    public final void openInviteFriends() {
        // A refresh event is posted before leaving so listeners reload their data.
        EventBus.getInstance().post(new RefreshEvent());
        this.navigateTo(new InviteFriendsFragment());

    }

}
