package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.R;

/**
 * Binding of roulette_result: the views RouletteResultFragment reads and its RouletteState, whose
 * listVisibility shows or hides the result section (claim label and button).
 */
public class RouletteResultBinding extends HandBoundBinding {
    @NonNull public final ScrollView scrollView;
    @NonNull public final View titleLayout;
    @NonNull public final TextView titleText;
    @NonNull public final View subtitleLayout;
    @NonNull public final View winLayout;
    @NonNull public final View missLayout;
    @NonNull public final RecyclerView rewardList;
    @NonNull public final View resultLayout;
    @NonNull public final TextView claimLabel;
    @NonNull public final Button claimButton;
    @NonNull public final View pointsLayout;

    @Nullable
    private RouletteState rouletteState;

    public RouletteResultBinding(@NonNull View root) {
        super(root, 1);
        scrollView = root.findViewById(R.id.scrollView);
        titleLayout = root.findViewById(R.id.titleLayout);
        titleText = root.findViewById(R.id.titleText);
        subtitleLayout = root.findViewById(R.id.subtitleLayout);
        winLayout = root.findViewById(R.id.winLayout);
        missLayout = root.findViewById(R.id.missLayout);
        rewardList = root.findViewById(R.id.rewardList);
        resultLayout = root.findViewById(R.id.resultLayout);
        claimLabel = root.findViewById(R.id.claimLabel);
        claimButton = root.findViewById(R.id.claimButton);
        pointsLayout = root.findViewById(R.id.pointsLayout);
        invalidateAll();
    }

    @NonNull
    public static RouletteResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new RouletteResultBinding(inflater.inflate(R.layout.roulette_result, parent, attachToParent));
    }

    public void setRouletteState(@Nullable RouletteState rouletteState) {
        this.rouletteState = rouletteState;
        watch(0, rouletteState != null ? rouletteState.listVisibility : null);
        invalidateAll();
    }

    @Nullable
    public RouletteState getRouletteState() {
        return rouletteState;
    }

    @Override
    protected void bindValues() {
        if (rouletteState != null) {
            resultLayout.setVisibility(rouletteState.listVisibility.get());
        }
    }
}
