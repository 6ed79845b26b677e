/*
 * Lets the user switch between Vietnamese and English from inside the main screen. onCreateView
 * loads the stored language into a LanguageModel, fills the language_activity layout and wires
 * both rows to choose. choose updates the model and the radio images, saves the code through
 * ConfigurationHelper, then recreates the host activity so it comes back in the new language.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.topup.R;
import com.lanretix.topup.ui.activity.LanguageActivity;

/**
 * Language setting inside the main screen (drawer item and mobinext://languagesetting): the
 * same choice as LanguageActivity (Vietnamese or English, language_activity layout), kept by
 * ConfigurationHelper; the main screen is then recreated in the new language.
 */
public class LanguageSettingFragment extends BaseFragment {
    public static final int PAGE_TYPE = 38;

    /**
     * Set in onCreateView and read by showSelection and choose, so neither may run before the view
     * exists.
     */
    public LanguageModel model;
    public View root;

    @Override
    public int getPageType() {
        return PAGE_TYPE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        model = new LanguageModel(ConfigurationHelper.getInstance(inflater.getContext()).getLanguage());
        // If no LanguageActivityBinding comes back, the layout is inflated plainly and only the
        // code below fills it.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.language_activity, container, false);
        if (binding instanceof LanguageActivityBinding) {
            ((LanguageActivityBinding) binding).setModel(model);
            root = binding.getRoot();
        } else {
            root = inflater.inflate(R.layout.language_activity, container, false);
        }
        ((TextView) root.findViewById(R.id.tvVietnamese)).setText(LanguageActivity.displayName(LanguageActivity.VIETNAMESE));
        ((TextView) root.findViewById(R.id.tvEnglish)).setText(LanguageActivity.displayName(LanguageActivity.ENGLISH));
        // Clicks are taken on the whole rows, not only on the radio images.
        root.findViewById(R.id.rlVi).setOnClickListener(v -> choose(LanguageActivity.VIETNAMESE));
        root.findViewById(R.id.rlEn).setOnClickListener(v -> choose(LanguageActivity.ENGLISH));
        showSelection();
        return root;
    }

    /**
     * Sets the selection state on each radio image by hand, which also works for a plainly
     * inflated layout.
     */
    public void showSelection() {
        ((ImageButton) root.findViewById(R.id.rd_vi)).setSelected(model.isSelected(LanguageActivity.VIETNAMESE));
        ((ImageButton) root.findViewById(R.id.rd_en)).setSelected(model.isSelected(LanguageActivity.ENGLISH));
    }

    public void choose(String language) {
        // Choosing the current language does nothing, so the activity is not recreated for no
        // change.
        if (model.isSelected(language)) {
            return;
        }
        model.setLanguage(language);
        showSelection();
        // Saved before recreate, so the rebuilt activity reads the new language.
        ConfigurationHelper.getInstance(requireContext()).setLanguage(language);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.recreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ShellViews.setTitle(this, getString(R.string.login_language), PAGE_TYPE);
    }
}
