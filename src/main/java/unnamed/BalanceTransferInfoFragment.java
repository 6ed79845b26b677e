/*
 * Builds a single text view holding the transfer-rules string with SimpleScreen and returns its
 * root; it keeps no state and needs nothing set beforehand.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Explains balance transfer (the rules the transfer screen checks): reached from its information button. */
public class BalanceTransferInfoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleScreen screen = new SimpleScreen(inflater.getContext());
        screen.text(getString(com.lanretix.topup.R.string.balance_transfer_rules));
        return screen.root;
    }
}
