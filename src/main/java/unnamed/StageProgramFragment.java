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

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.data.response.CurrentStageResponse;
import com.lanretix.topup.data.response.StageDetailResponse;
import com.lanretix.topup.data.response.StageProgramResponse;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The loyalty stage program (mobinext://stageprogram): the subscriber's current stage and points
 * (getCurrentStage) and the list of stages with their point ranges (getStageDetails).
 */
public class StageProgramFragment extends BaseFragment {
    public static final int PAGE_TYPE = 47;

    public LinearLayout column;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public static StageProgramFragment newInstance() {
        return new StageProgramFragment();
    }

    @Override
    public int getPageType() {
        return PAGE_TYPE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = ShellViews.scrollColumn(inflater.getContext());
        column = ShellViews.columnOf(scroll);
        load(inflater.getContext());
        return scroll;
    }

    public void load(Context context) {
        ApiService api;
        try {
            api = TopupApplication.getApp(context).getAppComponent();
        } catch (RuntimeException e) {
            api = null;
        }
        if (api == null) {
            return;
        }
        Subscription current = api.getCurrentStage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCurrent, this::showError);
        Subscription details = api.getStageDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showStages, this::showError);
        subscriptions.add(current);
        subscriptions.add(details);
    }

    public void showCurrent(CurrentStageResponse response) {
        if (column == null || response == null || response.getStage() == null || getContext() == null) {
            return;
        }
        StageProgramResponse stage = response.getStage();
        column.addView(ShellViews.text(getContext(), stage.getName() != null ? stage.getName() : "", 18, true), 0);
        String next = stage.getNextStageName() != null
                ? stage.getNeedPointNextStage() + " points to " + stage.getNextStageName()
                : "";
        column.addView(ShellViews.text(getContext(), stage.getCurrentPoint() + " points" + (next.isEmpty() ? "" : " - " + next), 14, false), 1);
    }

    public void showStages(List<StageDetailResponse> stages) {
        if (column == null || stages == null || getContext() == null) {
            return;
        }
        for (StageDetailResponse stage : stages) {
            column.addView(ShellViews.row(getContext(), stage.getName() != null ? stage.getName() : "",
                    stage.getFromPoint() + " - " + stage.getToPoint() + " points", null));
        }
    }

    public void showError(Throwable error) {
        Logger.error("StageProgramFragment", String.valueOf(error));
        if (column != null && getContext() != null) {
            column.addView(ShellViews.text(getContext(), "The stage program cannot be loaded now.", 14, false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ShellViews.setTitle(this, "Stage program", PAGE_TYPE);
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        column = null;
        super.onDestroyView();
    }
}
