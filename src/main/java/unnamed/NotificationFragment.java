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

import com.lanretix.topup.model.remote.Notification;
import com.lanretix.topup.model.remote.NotificationResult;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Notifications (drawer item, mobinext://notification and the balance screen's bell through
 * NotificationHistoryNavigator): the received notifications grouped by day (newest first, as
 * served), each opening its detail, which marks it read; then the topics the subscriber receives.
 * Opening the screen marks the notifications as seen.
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
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        column.addView(list);
        load(list);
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

    public Subscription subscription;

    /** Fetches the notifications and shows them grouped by day; a failure shows none. */
    public void load(LinearLayout list) {
        subscription = ServiceLocator.provideApiService(list.getContext()).getNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<Notification>>() {
                    @Override
                    public void onNext(List<Notification> notifications) {
                        show(list, notifications);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        show(list, null);
                    }
                });
    }

    public void show(LinearLayout list, List<Notification> notifications) {
        Context context = list.getContext();
        list.removeAllViews();
        if (notifications == null || notifications.isEmpty()) {
            list.addView(ShellViews.text(context, "You have no new notifications.", 15, false));
            return;
        }
        // Timestamps are "dd-MM-yyyy HH:mm:ss": the day is the part before the space.
        Map<String, LinearLayout> groups = new LinkedHashMap<>();
        for (Notification n : notifications) {
            String stamp = n.getTimestamp() != null ? n.getTimestamp() : "";
            String day = stamp.contains(" ") ? stamp.substring(0, stamp.indexOf(' ')) : stamp;
            LinearLayout group = groups.get(day);
            if (group == null) {
                list.addView(ShellViews.text(context, day, 14, true));
                group = new LinearLayout(context);
                group.setOrientation(LinearLayout.VERTICAL);
                list.addView(group);
                groups.put(day, group);
            }
            String title = Boolean.TRUE.equals(n.getNew()) ? "• " + n.getTitle() : n.getTitle();
            group.addView(ShellViews.row(context, title, stamp, v -> ShellViews.open(this, NotificationDetailFragment.of(n))));
        }
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) subscription.unsubscribe();
        super.onDestroyView();
    }

    /** One notification: its title, time and text; opening it marks it read on the server. */
    public static class NotificationDetailFragment extends BaseFragment {
        public Notification notification;

        public static NotificationDetailFragment of(Notification notification) {
            NotificationDetailFragment fragment = new NotificationDetailFragment();
            fragment.notification = notification;
            return fragment;
        }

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
            if (notification == null) return scroll;
            column.addView(ShellViews.text(context, notification.getTitle(), 17, true));
            column.addView(ShellViews.text(context, notification.getTimestamp(), 12, false));
            column.addView(ShellViews.text(context, notification.getDetail(), 14, false));
            if (!Boolean.TRUE.equals(notification.getRead())) {
                ServiceLocator.provideApiService(context).readNotification(notification.getNotificationId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserver<NotificationResult>() {
                            @Override
                            public void onNext(NotificationResult result) {
                                notification.setRead(true);
                                notification.setNew(false);
                            }
                        });
            }
            return scroll;
        }

        @Override
        public void onResume() {
            super.onResume();
            ShellViews.setTitle(this, "Notifications", PAGE_TYPE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ShellViews.setTitle(this, "Notifications", PAGE_TYPE);
    }
}
