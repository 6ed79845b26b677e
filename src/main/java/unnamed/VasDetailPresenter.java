package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanretix.topup.model.remote.Vas;

/**
 * The state of one value-added service's page (VasDetailFragment): name, descriptions, the
 * "more" link and the visibility of the loading indicator, logo and "load more" row. Its buttons
 * go back to the fragment through {@link PresenterCallback}.
 */
public class VasDetailPresenter extends BaseObservable {

    public interface PresenterCallback {
        void onRegisterClicked();

        void openWebBrowser();

        void loadMorePackages();
    }

    public final PresenterCallback callback;
    public final ObservableField<String> name = new ObservableField<>("");
    public final ObservableField<String> shortDescription = new ObservableField<>("");
    public final ObservableField<String> fullDescription = new ObservableField<>("");
    public final ObservableField<String> linkUrl = new ObservableField<>("");
    public final ObservableInt loadingVisibility = new ObservableInt(View.GONE);
    public final ObservableInt logoVisibility = new ObservableInt(View.INVISIBLE);
    public final ObservableInt loadMoreVisibility = new ObservableInt(View.GONE);
    public final ObservableInt linkVisibility = new ObservableInt(View.GONE);

    public VasDetailPresenter(PresenterCallback callback) {
        this.callback = callback;
    }

    public void bindVas(Vas vas) {
        if (vas == null) {
            reset();
            return;
        }
        name.set(vas.getName() != null ? vas.getName() : "");
        shortDescription.set(vas.getShortDescription() != null ? vas.getShortDescription() : "");
        fullDescription.set(vas.getFullDescription() != null ? vas.getFullDescription() : "");
        linkUrl.set(vas.getUrl() != null ? vas.getUrl() : "");
        linkVisibility.set(vas.getUrl() != null && !vas.getUrl().isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void reset() {
        name.set("");
        shortDescription.set("");
        fullDescription.set("");
        linkUrl.set("");
        linkVisibility.set(View.GONE);
        logoVisibility.set(View.INVISIBLE);
        loadMoreVisibility.set(View.GONE);
    }

    public void onRegisterClick(View view) {
        if (callback != null) callback.onRegisterClicked();
    }

    public void onMoreClick(View view) {
        if (callback != null) callback.openWebBrowser();
    }

    public void onLoadMoreClick(View view) {
        if (callback != null) callback.loadMorePackages();
    }
}
