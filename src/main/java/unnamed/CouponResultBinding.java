/*
 * Binds the coupon_result layout, whose views are looked up by id in the inflated root, to a
 * CouponViewModel. Both the constructor and setViewModel call invalidateAll. bindValues copies the
 * model's current name, descriptions, action text and action visibility into the views. It reads
 * the observable fields once rather than subscribing to them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.topup.R;

/** Binding of coupon_result: the won coupon's icon, texts and action button, from CouponViewModel. */
public class CouponResultBinding extends HandBoundBinding {
    @NonNull public final ImageView iconView;
    @NonNull public final TextView nameView;
    @NonNull public final TextView shortDescriptionView;
    @NonNull public final TextView fullDescriptionView;
    @NonNull public final Button actionButton;

    @Nullable
    private CouponViewModel viewModel;

    public CouponResultBinding(@NonNull View root) {
        super(root, 0);
        iconView = root.findViewById(R.id.iconView);
        nameView = root.findViewById(R.id.nameView);
        shortDescriptionView = root.findViewById(R.id.shortDescriptionView);
        fullDescriptionView = root.findViewById(R.id.fullDescriptionView);
        actionButton = root.findViewById(R.id.actionButton);
        invalidateAll();
    }

    @NonNull
    public static CouponResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate returns the parent, so the views are looked up
        // within the parent.
        return new CouponResultBinding(inflater.inflate(R.layout.coupon_result, parent, attachToParent));
    }

    public void setViewModel(@Nullable CouponViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public CouponViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void bindValues() {
        // With no model, the views keep the layout's own texts; the icon view is never set here.
        if (viewModel == null) return;
        nameView.setText(viewModel.name.get());
        shortDescriptionView.setText(viewModel.shortDescription.get());
        fullDescriptionView.setText(viewModel.fullDescription.get());
        actionButton.setText(viewModel.actionText.get());
        actionButton.setVisibility(viewModel.actionVisibility.get());
    }
}
