package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;

import java.util.List;

/**
 * Notifications (drawer item, mobinext://notification and the balance screen's bell through
 * NotificationHistoryNavigator): the topics the subscriber receives and, once the API serves it,
 * the list of received notifications. Opening it marks the notifications as seen.
 */
public class NotificationFragment extends BaseFragment {
    public static final int PAGE_TYPE = 14;

    @Override
    public int getPageType() {
        return PAGE_TYPE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = ShellViews.scrollColumn(context);
        LinearLayout column = ShellViews.columnOf(scroll);
        column.addView(ShellViews.text(context, "You have no new notifications.", 15, false));
        UserInfo info = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getUserInfo() : null;
        List<String> topics = info != null ? info.getNotificationTopics() : null;
        if (topics != null && !topics.isEmpty()) {
            column.addView(ShellViews.text(context, "Subscribed topics", 15, true));
            for (String topic : topics) {
                column.addView(ShellViews.row(context, topic, null, null));
            }
        }
        try {
            UserPreferences.getInstance().setNewestNotificationTime(System.currentTimeMillis());
        } catch (RuntimeException e) {
            // preferences not ready
        }
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShellViews.setTitle(this, "Notifications", PAGE_TYPE);
    }
}
