/*
 * Shows a centred points notice in a dialog and makes sure the caller's onClosed action runs at
 * most once, whether the dialog is closed by the timer or the user, or cannot be shown at all. A
 * single shared instance is reached through get(). The auto-close timer goes into the caller's
 * CompositeDisposable, so clearing that container stops the automatic close.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/** Shows the "points gained" notice after a transaction; it closes by itself and then runs the caller's action. */
public final class PointGainNotifier {
    private static final PointGainNotifier INSTANCE = new PointGainNotifier();
    static final long DISPLAY_MILLIS = 2000L;

    public interface DialogAction {
        void run();
    }

    public interface PointGainSkipListener {
        void run();
    }

    public static PointGainNotifier get() {
        return INSTANCE;
    }

    /** points < 0 means the amount is unknown: the notice then shows no number. */
    public void notifyPointGain(Context context, CompositeDisposable disposables, int points, DialogAction onClosed) {
        // A null or finishing context cannot host a dialog, so the notice is skipped, but onClosed
        // still runs so the caller's flow continues.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            if (onClosed != null) onClosed.run();
            return;
        }
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // 24 dp turned into pixels; at density 2.0 this gives 48 px on each side.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(20f);
        // With 15 points this shows "+15"; with a negative value it shows only "+".
        text.setText(points >= 0 ? "+" + points : "+");
        AlertDialog dialog = new AlertDialog.Builder(context).setView(text).create();
        // A one-element array lets the lambda change the flag; it keeps onClosed from running
        // twice, for example when the timer's dismiss also fires the dismiss listener.
        final boolean[] done = {false};
        Runnable finish = () -> {
            if (done[0]) return;
            done[0] = true;
            if (onClosed != null) onClosed.run();
        };
        dialog.setOnDismissListener(d -> finish.run());
        dialog.show();
        // After DISPLAY_MILLIS (2000 ms) the dismiss runs on the main thread; the isShowing check
        // skips a dialog the user already closed, and a timer error goes straight to finish.
        io.reactivex.disposables.Disposable timer = Single.timer(DISPLAY_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    if (dialog.isShowing()) dialog.dismiss();
                }, e -> finish.run());
        // With null disposables the timer is not tracked, so the caller cannot cancel it.
        if (disposables != null) disposables.add(timer);
    }
}
