/*
 * Shows a bottom-sheet dialog of login-bonus progress toward 10. onCreate reads the arguments
 * packed by Companion.newInstance and folds the login count into one cycle. onViewCreated fills a
 * five-column grid and shows the previous count. After the update delay it animates toward the
 * current count and sets the congratulation image from the prized flag. Only a full cycle of 10
 * enables the claim button, which calls the listener found in onAttach; below that, a timer
 * started in onActivityCreated dismisses the sheet after both delays.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.functions.Action1;

public final class BottomLoginBonusDialog extends BottomSheetDialogFragment implements DialogInterface.OnCancelListener {
    /**
     * Created in setupRecycler with the folded login count; null until the view exists.
     */
    public BonusItemAdapter bonusAdapter;

    /**
     * Lazily created map from view id to looked-up View, emptied in onDestroyView.
     */
    public HashMap viewCache;

    /**
     * Receives onBonusClaimed; set from the parent fragment or host context in onAttach and
     * cleared in onDetach.
     */
    public BonusListener listener;

    public interface BonusListener {
        void onBonusClaimed();
    }

    public static final BottomLoginBonusDialog.Companion companion = new BottomLoginBonusDialog.Companion((DefaultConstructorMarker) null);
    /**
     * After onCreate, 10 for any positive multiple of 10 and otherwise the remainder mod 10: 23
     * becomes 3, 20 becomes 10, and 0 stays 0.
     */
    public int loginCount;
    /**
     * Seconds; added to updateDuration and scaled to milliseconds for the auto-dismiss timer.
     */
    public double dismissDuration = 1.0D;
    /**
     * Seconds the sheet waits before animating the point counter.
     */
    public double updateDuration = 2.0D;
    public boolean prized;
    public io.reactivex.disposables.Disposable timerDisposable;
    public CompositeSubscription disposables = new CompositeSubscription();

    public final void setupRecycler() {
        Context context = this.getContext();
        // Without a context the recycler gets no adapter or layout manager.
        if (context == null) {
            return;
        }

        // The adapter takes the folded count, so this must run after onCreate.
        this.bonusAdapter = new BonusItemAdapter(this.loginCount);
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        RecyclerView recycler = (RecyclerView) this.findCachedView(ViewIds.rcvBonusItems);
        recycler.setAdapter(this.bonusAdapter);
        recycler.setLayoutManager(manager);
        recycler.setHasFixedSize(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        io.reactivex.disposables.Disposable timer = this.timerDisposable;
        if (timer != null) {
            timer.dispose();
        }

        // With the defaults 1.0 and 2.0 this gives 3000 ms, one second after the counter animation
        // is scheduled to start.
        double duration = (double) 1000 * (this.dismissDuration + this.updateDuration);
        // A folded count of 10 or 0 gets no timer, because 10 % 10 is 0, so a full cycle stays
        // open until the user claims or closes.
        if (this.loginCount % 10 != 0) {
            this.timerDisposable = io.reactivex.Observable.timer((long) duration, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Long>() {
                        @Override
                        public final void accept(Long tick) {
                            // getDialog can be null once the dialog is gone, and the dismiss is
                            // then skipped.
                            Dialog dialog = BottomLoginBonusDialog.this.getDialog();
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }
                    }, DismissErrorHandler.INSTANCE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment takes precedence over the host context; if neither implements
        // BonusListener the field is left unchanged.
        Fragment parent = this.getParentFragment();
        if (parent != null && parent instanceof BonusListener) {
            this.listener = (BonusListener) parent;
        } else if (context instanceof BonusListener) {
            this.listener = (BonusListener) context;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the normal DialogFragment style, so only the theme changes.
        this.setStyle(0, R.style.BottomSheetDialogTheme);
        // Back presses and outside taps do not close the sheet; only the close button, the timer
        // or dismiss calls do.
        this.setCancelable(false);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Bundle getters return 0, 0.0 or false for absent keys, so any arguments bundle
            // replaces the field defaults for the durations.
            this.loginCount = arguments.getInt("ARG_NUM_LOGIN");
            this.dismissDuration = arguments.getDouble("ARG_DISMISS_DURATION");
            this.updateDuration = arguments.getDouble("ARG_UPDATE_DURATION");
            this.prized = arguments.getBoolean("ARG_PRIZED");
        }

        if (this.loginCount > 0 && this.loginCount % 10 == 0) {
            this.loginCount = 10;
        } else {
            this.loginCount %= 10;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_login_bonus, container);
    }

    @Override
    public void onDestroy() {
        // Stops the pending auto-dismiss and drops the click subscription before the fragment goes
        // away.
        io.reactivex.disposables.Disposable timer = this.timerDisposable;
        if (timer != null) {
            timer.dispose();
        }

        this.disposables.clear();
        (new Handler()).removeCallbacksAndMessages((Object) null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (this.listener != null) {
            this.listener = null;
        }

        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setupRecycler();
        (new Handler()).postDelayed((Runnable) (new Runnable() {
            // Runs once, updateDuration seconds after the view is created; the double is cut to
            // whole seconds before scaling, so 2.5 gives 2000 ms.
            public final void run() {
                final class PointTextUpdater extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<Integer, Unit> {
                    /**
                     * Writes the animated value as n/10 while the point view is still present.
                     */
                    public final void update(int point) {
                        TextView pointView = (TextView) BottomLoginBonusDialog.this.findCachedView(ViewIds.tvPoint);
                        if (pointView != null) {
                            pointView.setText(point + "/10");
                        }
                    }

                    @Override
                    public Unit invoke(Integer point) {
                        update(point);
                        return Unit.INSTANCE;
                    }

                    public PointTextUpdater() {
                        super(1);
                    }
                }
                final class CongratulationUpdater extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
                    @Override
                    public Unit invoke() {
                        showCongratulation();
                        return Unit.INSTANCE;
                    }

                    public final void showCongratulation() {
                        ImageView congratulationView = (ImageView) BottomLoginBonusDialog.this.findCachedView(ViewIds.ivCongratulation);
                        if (congratulationView != null) {
                            // Visibility follows the prized flag, read through the static
                            // accessor.
                            ClickThrottle.setVisible(congratulationView, BottomLoginBonusDialog.isPrized(BottomLoginBonusDialog.this));
                        }
                    }

                    public CongratulationUpdater() {
                        super(0);
                    }
                }
                // Passes the current count, the previous count and both callbacks;
                // NumberDisplayHelper decides when the callbacks run.
                NumberDisplayHelper.INSTANCE.animatePoints(BottomLoginBonusDialog.getLoginCount(BottomLoginBonusDialog.this),
                        BottomLoginBonusDialog.getLoginCount(BottomLoginBonusDialog.this) - 1,
                        new PointTextUpdater(), new CongratulationUpdater());
            }
        }), (long) this.updateDuration * 1000L);
        TextView pointView = (TextView) this.findCachedView(ViewIds.tvPoint);
        if (pointView != null) {
            // Shows the previous count first: a folded count of 3 reads 2/10 until the delayed
            // animation runs.
            pointView.setText((CharSequence) (this.loginCount - 1 + "/10"));
        }

        Button button = (Button) this.findCachedView(ViewIds.btnGetBonus);
        // Only a full cycle of 10 enables claiming, and the close button's visibility is set to
        // the opposite of that.
        boolean fullyCollected = this.loginCount == 10;
        if (button != null) {
            button.setEnabled(fullyCollected);
        }

        button = (Button) this.findCachedView(ViewIds.btnClose);
        fullyCollected = this.loginCount == 10;
        if (button != null) {
            ClickThrottle.setVisible(button, !fullyCollected);
        }

        CompositeSubscription subscriptions = this.disposables;
        button = (Button) this.findCachedView(ViewIds.btnGetBonus);
        ClickStream clicks;
        Subscription subscription;
        if (button != null) {
            // Clicks arrive through ClickThrottle and ClickStream; stream errors go to
            // ClickErrorHandler, which only logs.
            clicks = ClickStream.of(ClickThrottle.clicks(button));
        } else {
            clicks = null;
        }

        if (clicks != null) {
            subscription = clicks.subscribe(new Action1<Void>() {
                @Override
                public final void call(Void it) {
                    BonusListener bonusListener = BottomLoginBonusDialog.this.getListener();
                    if (bonusListener != null) {
                        bonusListener.onBonusClaimed();
                    }

                }
            }, ClickErrorHandler.INSTANCE);
        } else {
            subscription = null;
        }

        subscriptions.add(subscription);
        button = (Button) this.findCachedView(ViewIds.btnClose);
        if (button != null) {
            button.setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    BottomLoginBonusDialog.this.dismiss();
                }
            }));
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException while showing, for example after the host has saved its state,
        // is swallowed and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }

    }

    public static final int getLoginCount(BottomLoginBonusDialog dialog) {
        return dialog.loginCount;
    }

    public static final boolean isPrized(BottomLoginBonusDialog dialog) {
        return dialog.prized;
    }

    public final BonusListener getListener() {
        return this.listener;
    }

    public final void setListener(BonusListener listener) {
        this.listener = listener;
    }

    public View findCachedView(int id) {
        // The map is made on first use; with no view yet, or after it is destroyed, the lookup
        // returns null without caching.
        if (this.viewCache == null) this.viewCache = new HashMap();
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) return null;
            // A miss is stored as null, and the next call looks it up again.
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps views of a destroyed hierarchy from being returned once the view is
        // recreated.
        clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public static final class Companion {
        /**
         * Packs the values under the keys onCreate reads; the login count goes in raw and is
         * folded later.
         */
        public final BottomLoginBonusDialog newInstance(boolean prized, int loginCount, double dismissDuration, double updateDuration) {
            Bundle bundle = new Bundle();
            bundle.putInt("ARG_NUM_LOGIN", loginCount);
            bundle.putDouble("ARG_DISMISS_DURATION", dismissDuration);
            bundle.putDouble("ARG_UPDATE_DURATION", updateDuration);
            bundle.putBoolean("ARG_PRIZED", prized);
            BottomLoginBonusDialog dialog = new BottomLoginBonusDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
