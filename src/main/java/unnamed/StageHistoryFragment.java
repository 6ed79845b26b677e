/*
 * Shows the stage history as a scrolling column of rows. onCreateView builds a ScrollView and its
 * inner column. onViewCreated requests the history on an IO thread and gets it back on the main
 * thread, and show appends one row per action. An error adds a single text line instead. The
 * subscription is kept so onDestroyView can cancel it, which stops late callbacks from adding rows
 * to a column whose view is gone.
 */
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

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.data.domain.StageAction;
import com.lanretix.topup.data.response.StageActionResponse;
import com.lanretix.topup.data.response.StageHistoryResponse;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The stage program's history, opened from the stage detail screen: each action that gained
 * points, with its date and points.
 */
public class StageHistoryFragment extends BaseFragment {
    public LinearLayout column;
    public Subscription subscription;

    public static StageHistoryFragment newInstance() {
        return new StageHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = ShellViews.scrollColumn(inflater.getContext());
        // Kept in a field because both observer callbacks, and show, append their views to it.
        column = ShellViews.columnOf(scroll);
        return scroll;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscription = TopupApplication.getApp(requireContext()).getAppComponent().getStageHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<StageHistoryResponse>() {
                    @Override
                    public void onNext(StageHistoryResponse response) {
                        show(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ViewUtils.getInstance().getErrorMessage(e);
                        // Uses the generic error string when no message can be derived from the
                        // error. The line is added below any rows already shown.
                        column.addView(ShellViews.text(requireContext(), message != null ? message : getString(R.string.msg_generic_error), 14, false));
                    }
                });
    }

    public void show(StageHistoryResponse response) {
        Context context = requireContext();
        for (StageActionResponse item : response.getHistoryActions()) {
            StageAction action = item.convertToDomainModel();
            // Each row shows the action name, and as its detail the date, two spaces and the
            // points; for example 25 points gives "+25" after the date. show only appends, so a
            // second call adds all rows again.
            column.addView(ShellViews.row(context, action.getActionName(), action.getDate() + "  +" + action.getPoint(), null));
        }
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
