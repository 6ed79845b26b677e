/*
 * Builds the notifications screen from data bindings: a pager with a single page, which holds a
 * pull-to-refresh list filled by NotificationAdapter. onCreateView takes the subscriber's topics
 * from a hosting MainActivity, starts load and stores the current time as the newest notification
 * time. load fetches on an IO thread and passes the list, or null on error, to show on the main
 * thread. show rebuilds every row and refreshes the adapter; pulling down runs load again. A row
 * that carries a notification opens NotificationDetailFragment, which shows it and reports an
 * unread one to the server, then flags the local object read and no longer new.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.lanretix.topup.model.remote.Notification;
import com.lanretix.topup.model.remote.NotificationResult;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.widget.ptr.PullToRefreshHeader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Notifications (drawer item, mobinext://notification and the balance screen's bell through
 * NotificationHistoryNavigator): the received notifications grouped by day (newest first, as
 * served), each opening its detail, which marks it read; then the topics the subscriber receives.
 * Opening the screen marks the notifications as seen. The screen is notification_fragment
 * (NotificationFragmentBinding), its pager's page the list (notification_list_view,
 * NotificationListViewBinding, pulled down to load again), each row an item_notification_list_group
 * (ItemNotificationListGroupBinding); the detail is notification_detail_view
 * (NotificationDetailViewBinding).
 */
public class NotificationFragment extends BaseFragment {
    public static final int PAGE_TYPE = 14;

    @Override
    public int getPageType() {
        return PAGE_TYPE;
    }

    public NotificationFragmentBinding binding;
    public NotificationListViewBinding listBinding;
    /**
     * Bound to the list page; show hides its progress view once any answer, success or failure,
     * arrives.
     */
    public final NotificationListState state = new NotificationListState();
    public final NotificationAdapter adapter = new NotificationAdapter();
    /**
     * Captured once per view creation; null when the host is not MainActivity or has no user info,
     * and then no topic rows are added.
     */
    public List<String> topics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.notification_fragment, container, false);
        binding.setPage(new NotificationPage());
        // Inflated with the pager as parent only for layout parameters, not attached; the pager
        // adapter attaches it when it creates its page.
        listBinding = DataBindingUtil.inflate(inflater, R.layout.notification_list_view, binding.viewPager, false);
        listBinding.setState(state);
        listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listBinding.recyclerView.setAdapter(adapter);
        PullToRefreshHeader header = new PullToRefreshHeader(inflater.getContext());
        listBinding.pullToRefresh.setHeaderView(header);
        listBinding.pullToRefresh.addPtrUIHandler(header);
        // show calls refreshComplete on success and on failure alike, so the pull header always
        // retracts after a refresh.
        listBinding.pullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });
        // The list is the pager's one page.
        binding.viewPager.setAdapter(new PagerAdapter() {
            // A count of 1 keeps the pager from ever asking for a second page.
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup pager, int position) {
                // The same root view is added on each creation of the page; destroyItem removes it
                // again, which lets it be added back later.
                pager.addView(listBinding.getRoot());
                return listBinding.getRoot();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup pager, int position, @NonNull Object object) {
                pager.removeView((View) object);
            }
        });
        // getActivity can be another host or null here, and then the topics stay null.
        UserInfo info = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getUserInfo() : null;
        topics = info != null ? info.getNotificationTopics() : null;
        load();
        try {
            // A RuntimeException from the preferences is swallowed so the screen still opens.
            UserPreferences.getInstance().setNewestNotificationTime(System.currentTimeMillis());
        } catch (RuntimeException e) {
            // preferences not ready
        }
        return binding.getRoot();
    }

    /**
     * Kept so onDestroyView can cancel the running load.
     */
    public Subscription subscription;

    /** Fetches the notifications and shows them grouped by day; a failure shows none. */
    public void load() {
        subscription = ServiceLocator.provideApiService(getContext()).getNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<Notification>>() {
                    @Override
                    public void onNext(List<Notification> notifications) {
                        show(notifications);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then show gets null and
                        // displays the empty message.
                        super.onError(e);
                        show(null);
                    }
                });
    }

    /**
     * One row per notification under a header of its day, then one per topic the subscriber
     * receives under their own header.
     */
    public void show(List<Notification> notifications) {
        // Progress is hidden and the pull header released before the rows change, so both happen
        // even when nothing arrived.
        state.progressVisibility.set(View.GONE);
        listBinding.pullToRefresh.refreshComplete();
        // Rows are rebuilt from scratch on every call; a refresh never appends to old rows.
        adapter.rows.clear();
        if (notifications == null || notifications.isEmpty()) {
            // Null and an empty list both give one row with the empty message, no header and no
            // notification, so it cannot be tapped.
            adapter.rows.add(new Row(null, new NotificationGroupItem(getString(R.string.notification_empty), null), null));
        } else {
            // Timestamps are "dd-MM-yyyy HH:mm:ss": the day is the part before the space.
            Map<String, List<Notification>> groups = new LinkedHashMap<>();
            // The day key is the stamp up to its first space; for a stamp "A B" the key is "A",
            // and a stamp with no space is used whole.
            for (Notification n : notifications) {
                // A null timestamp becomes "", which puts all such notifications together under an
                // empty day key.
                String stamp = n.getTimestamp() != null ? n.getTimestamp() : "";
                String day = stamp.contains(" ") ? stamp.substring(0, stamp.indexOf(' ')) : stamp;
                // LinkedHashMap keeps days in the order their first notification arrives, so the
                // served newest-first order holds; a day seen again later joins its earlier group
                // even when not adjacent.
                if (!groups.containsKey(day)) groups.put(day, new ArrayList<>());
                groups.get(day).add(n);
            }
            for (Map.Entry<String, List<Notification>> group : groups.entrySet()) {
                for (Notification n : group.getValue()) {
                    // A bullet marks only notifications whose new flag is TRUE; null or false
                    // shows the plain title.
                    String title = Boolean.TRUE.equals(n.getNew()) ? "• " + n.getTitle() : n.getTitle();
                    // Comparing by identity with the group's first element gives the day header to
                    // exactly the first row of each day.
                    adapter.rows.add(new Row(n == group.getValue().get(0) ? group.getKey() : null,
                            new NotificationGroupItem(title, n.getTimestamp()), n));
                }
            }
        }
        if (topics != null) {
            // Only the first topic row carries the topics header; topic rows have no notification,
            // so they open nothing.
            for (int i = 0; i < topics.size(); i++) {
                adapter.rows.add(new Row(i == 0 ? getString(R.string.notification_topics) : null,
                        new NotificationGroupItem(topics.get(i), null), null));
            }
        }
        // The whole list is refreshed at once, since every row may have changed.
        adapter.notifyDataSetChanged();
    }

    /** A row of the list: the header it starts (or null), its texts, and the notification it opens. */
    public static class Row {
        public final String header;
        public final NotificationGroupItem item;
        public final Notification notification;

        public Row(String header, NotificationGroupItem item, Notification notification) {
            this.header = header;
            this.item = item;
            this.notification = notification;
        }
    }

    /** The rows, each an item_notification_list_group (ItemNotificationListGroupBinding). */
    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
        public final List<Row> rows = new ArrayList<>();

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_notification_list_group, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Each row carries its own header, texts and notification, so binding depends on
            // nothing but the position.
            Row row = rows.get(position);
            holder.binding.setItem(row.item);
            // The header text is set even when hidden, which also clears a stale date from a
            // recycled holder.
            holder.binding.headerView.setVisibility(row.header != null ? View.VISIBLE : View.GONE);
            ((TextView) holder.binding.headerView.findViewById(R.id.tv_date)).setText(row.header);
            // A topic or the empty list's message has no second line.
            holder.binding.descriptionText.setVisibility(row.item.getDescription() != null ? View.VISIBLE : View.GONE);
            if (row.notification != null) {
                // Opens a new detail fragment through the shell, with this list fragment as the
                // origin.
                holder.binding.getRoot().setOnClickListener(v -> ShellViews.open(NotificationFragment.this, NotificationDetailFragment.of(row.notification)));
            } else {
                // Recycled holders can still carry a listener from a notification row, so it is
                // cleared; a null listener does not by itself make a view unclickable, hence
                // setClickable(false).
                holder.binding.getRoot().setOnClickListener(null);
                holder.binding.getRoot().setClickable(false);
            }
            // Applies the item's bound values at once, so the row has its texts before it is
            // measured.
            holder.binding.executePendingBindings();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final ItemNotificationListGroupBinding binding;

            public Holder(ItemNotificationListGroupBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops delivery of a running load, so show is not called after the views are gone.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroyView();
    }

    /** One notification: its title, time and text; opening it marks it read on the server. */
    public static class NotificationDetailFragment extends BaseFragment {
        public Notification notification;

        /**
         * Builds the detail screen for one notification, keeping it both in a field and in the
         * arguments.
         */
        public static NotificationDetailFragment of(Notification notification) {
            NotificationDetailFragment fragment = new NotificationDetailFragment();
            fragment.notification = notification;
            // Kept in the arguments as well, so a recreated fragment has it again.
            Bundle arguments = new Bundle();
            // putSerializable needs Notification to be Serializable; onCreateView reads it back
            // from this key.
            arguments.putSerializable("NOTIFICATION", notification);
            fragment.setArguments(arguments);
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
            NotificationDetailViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.notification_detail_view, container, false);
            // Read back from the arguments on every view creation, replacing the field, so the
            // value is there after the fragment is recreated.
            notification = (Notification) getArguments().getSerializable("NOTIFICATION");
            // Without a notification the bare layout is returned and no read call is made.
            if (notification == null) return binding.getRoot();
            NotificationDetailItem item = new NotificationDetailItem();
            item.counter.set(View.VISIBLE);
            item.setDesc(notification.getDetail());
            item.setDa(notification.getTimestamp());
            binding.setItem(item);
            binding.titleText.setText(notification.getTitle());
            binding.executePendingBindings();
            // A null or false read flag triggers the server call; an already read notification
            // sends nothing.
            if (!Boolean.TRUE.equals(notification.getRead())) {
                ServiceLocator.provideApiService(context).readNotification(notification.getNotificationId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserver<NotificationResult>() {
                            @Override
                            public void onNext(NotificationResult result) {
                                // Only a successful answer changes the local flags.
                                notification.setRead(true);
                                notification.setNew(false);
                            }
                        });
            }
            return binding.getRoot();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Uses the list's title and page type, so the shell treats the detail as part of the
            // notifications page.
            ShellViews.setTitle(this, getString(R.string.notification_title), PAGE_TYPE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ShellViews.setTitle(this, getString(R.string.notification_title), PAGE_TYPE);
    }
}
