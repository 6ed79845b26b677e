package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanretix.topup.model.remote.UserInfo;

import java.text.NumberFormat;
import java.util.Locale;

/** Offered to a subscriber whose balance covers a purchase: shows the balance and leads to buying data with it. */
public class UpsellFragment extends BaseFragment {
    public UserInfo userInfo;

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleScreen screen = new SimpleScreen(inflater.getContext());
        if (userInfo != null && userInfo.getMainBalance() != null) {
            screen.text(NumberFormat.getInstance(Locale.GERMAN).format(userInfo.getMainBalance()));
        }
        screen.button(getString(com.lanretix.topup.R.string.app_name), v -> {
            BuyDataFragment fragment = new BuyDataFragment();
            fragment.setUserInfo(userInfo);
            fragment.setNavigationCallback(navigationCallback);
            if (navigationCallback != null) navigationCallback.navigate(fragment, null);
        });
        return screen.root;
    }
}
