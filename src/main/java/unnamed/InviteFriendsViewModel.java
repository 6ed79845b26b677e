/*
 * Keeps the subscriber's code as an observable string for the binding to show, and turns copy and
 * share taps into a clipboard write, ShareCallback calls and analytics events. setPromotionCode is
 * the only path here that fills code, and both actions return early while it is empty.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanretix.topup.model.remote.PromotionCode;

/**
 * View model of the invite-friends screen: the subscriber's own promotion (referral) code, copy
 * it to the clipboard or share it through the screen's share callback.
 */
public class InviteFriendsViewModel extends BaseObservable {
    /** What the screen does for the two actions. */
    public interface ShareCallback {
        void shareText(String code);

        void showCopiedToast();
    }

    public final Activity activity;
    public final ShareCallback callback;
    public final ObservableField<String> code = new ObservableField<>("");
    public final ObservableBoolean dialogShowing = new ObservableBoolean(false);
    public final ObservableInt dialogType = new ObservableInt(0);
    public PromotionCode promotionCode;

    public InviteFriendsViewModel(Activity activity, ShareCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setPromotionCode(PromotionCode promotionCode) {
        this.promotionCode = promotionCode;
        // A null code object, or one whose getCode returns null, becomes the empty string, which
        // disables both actions.
        code.set(promotionCode != null && promotionCode.getCode() != null ? promotionCode.getCode() : "");
        notifyChange();
    }

    /** Copies the code to the clipboard and shows the "copied" toast. */
    public void onCopyClick() {
        String text = code.get();
        // With no text or no activity nothing happens: no copy, no toast and no event.
        if (text == null || text.isEmpty() || activity == null) return;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service only skips the copy; the toast and the event still follow.
        if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText("promotion_code", text));
        if (callback != null) callback.showCopiedToast();
        Analytics.logEvent("invite_friends", "clicked", "if_copy");
    }

    /** Shares the code as plain text. */
    public void onShareClick() {
        String text = code.get();
        if (text == null || text.isEmpty()) return;
        // With no callback the share is skipped, yet both events are still logged.
        if (callback != null) callback.shareText(text);
        Analytics.logEvent("invite_friends", "clicked", "if_share");
        EventLogger.logEvent("Tap_Invite_Share");
    }
}
