package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanretix.topup.model.exception.RetrofitException;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.HttpException;

/**
 * The app's shared view and device helpers: phone number formatting, the standard dialogs, server
 * error texts and the network state. Screens reach the same instance as {@link #getInstance()} or
 * under the other accessor names (getDialogHelper(), confirmDialog(), errorParser()...).
 */
public class ViewUtils {
    /** Shown for a failure to reach the server when the app's resources give no text for it. */
    public static final String DEFAULT_NETWORK_MESSAGE =
            "Cannot connect to the network. Please check your connection and try again.";

    public static ViewUtils instance;
    public Context context;

    /** Told when the user picks an app in the share dialog, just before that app opens. */
    public interface ShareTargetListener {
        void onTargetSelected();
    }

    public static synchronized ViewUtils getInstance() {
        if (instance == null) {
            instance = new ViewUtils();
        }
        return instance;
    }

    public static ViewUtils getDialogHelper() {
        return getInstance();
    }

    public static ViewUtils getDialogBuilder() {
        return getInstance();
    }

    public static ViewUtils dialogBuilder() {
        return getInstance();
    }

    public static ViewUtils confirmDialog() {
        return getInstance();
    }

    public static ViewUtils getPhoneFormatter() {
        return getInstance();
    }

    public static ViewUtils errorParser() {
        return getInstance();
    }

    public static ViewUtils create() {
        return getInstance();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The device's ANDROID_ID, which the server keys the login to; "" when the device has none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The subscriber's number as the login stored it.
     */
    public static String getPhoneNumber(Context context) {
        return UserPreferences.getInstance().getPhoneNumber();
    }

    // ---- keyboard and sizes ----

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // ---- network state ----

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** The network state seen from the context given to {@link #init}. */
    public boolean isConnected() {
        return isNetworkAvailable(context);
    }

    // ---- server errors ----

    /**
     * The text to show for a failed server call: the server's own message from the error body,
     * or a network message when the server could not be reached; null when there is neither, so
     * the caller shows its own default.
     */
    public String getErrorMessage(Throwable error) {
        if (error == null) {
            return null;
        }
        if (error instanceof RetrofitException) {
            RetrofitException retrofitException = (RetrofitException) error;
            if (retrofitException.isNetworkError()) {
                return networkMessage();
            }
            com.lanretix.topup.model.remote.Error body = retrofitException.fetchError();
            if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
                return body.getMessage();
            }
            return null;
        }
        if (error instanceof HttpException) {
            // A call outside the error-handling adapter (ObservableCall): the server's message is in
            // the error body, peeked so that it can be read again.
            try {
                com.lanretix.topup.model.remote.Error body = new Gson().fromJson(
                        ((HttpException) error).response().errorBody().source().peek().readUtf8(),
                        com.lanretix.topup.model.remote.Error.class);
                return body != null && body.getMessage() != null && !body.getMessage().isEmpty() ? body.getMessage() : null;
            } catch (IOException | com.google.gson.JsonParseException e) {
                return null;
            }
        }
        if (error instanceof IOException) {
            return networkMessage();
        }
        return null;
    }

    public String parseMessage(Throwable error) {
        return getErrorMessage(error);
    }

    /** The app's network error text. */
    public String networkMessage() {
        return context != null ? context.getString(com.lanretix.topup.R.string.network_fail_error) : DEFAULT_NETWORK_MESSAGE;
    }

    // ---- dialogs ----

    /** A spinner-only dialog for a running request; not closed by outside taps. */
    public AlertDialog createLoadingDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        int padding = dpToPx(context, 24);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public AlertDialog createProgressDialog(Context context) {
        return createLoadingDialog(context);
    }

    public AlertDialog buildProgress(Context context) {
        return createLoadingDialog(context);
    }

    /**
     * The standard two-button message dialog, not yet shown: negativeLabel is the first (left)
     * button, positiveLabel the second (right) one, each shown only with View.VISIBLE and a
     * non-empty label. The callback hears onConfirm() / onCancel(). A null builder gets a new one.
     */
    public AlertDialog createDialog(Context context, ConfirmDialogBuilder builder,
                                    ConfirmDialogBuilder.DialogHelperCallback callback, String title, String message,
                                    String negativeLabel, String positiveLabel, int negativeVisibility, int positiveVisibility) {
        ConfirmDialogBuilder helper = builder != null ? builder : new ConfirmDialogBuilder(context);
        return helper.build(context, callback, title, message, negativeLabel, positiveLabel,
                negativeVisibility, positiveVisibility);
    }

    public AlertDialog createConfirmDialog(Context context, ConfirmDialogBuilder builder,
                                           ConfirmDialogBuilder.DialogHelperCallback callback, String title, String message,
                                           String negativeLabel, String positiveLabel, int negativeVisibility, int positiveVisibility) {
        return createDialog(context, builder, callback, title, message, negativeLabel, positiveLabel,
                negativeVisibility, positiveVisibility);
    }

    public AlertDialog showDialog(Context context, ConfirmDialogBuilder builder,
                                  ConfirmDialogBuilder.DialogHelperCallback callback, String title, String message,
                                  String negativeLabel, String positiveLabel, int negativeVisibility, int positiveVisibility) {
        return createDialog(context, builder, callback, title, message, negativeLabel, positiveLabel,
                negativeVisibility, positiveVisibility);
    }

    public AlertDialog build(Context context, ConfirmDialogBuilder builder,
                             ConfirmDialogBuilder.DialogHelperCallback callback, String title, String message,
                             String negativeLabel, String positiveLabel, int negativeVisibility, int positiveVisibility) {
        return createDialog(context, builder, callback, title, message, negativeLabel, positiveLabel,
                negativeVisibility, positiveVisibility);
    }

    public AlertDialog create(Context context, ConfirmDialogBuilder builder,
                              ConfirmDialogBuilder.DialogHelperCallback callback, String title, String message,
                              String negativeLabel, String positiveLabel, int negativeVisibility, int positiveVisibility) {
        return createDialog(context, builder, callback, title, message, negativeLabel, positiveLabel,
                negativeVisibility, positiveVisibility);
    }

    // ---- sharing ----

    /** The apps that accept shared plain text. */
    public static List<ResolveInfo> queryShareTargets(Context context) {
        if (context == null) {
            return Collections.emptyList();
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(intent, 0);
        return targets != null ? targets : Collections.emptyList();
    }

    /**
     * The share dialog (dialog_share, DialogShareBinding): one item_dialog_share row per given
     * share app; picking one tells the listener (which closes the dialog), then sends
     * "message link" as plain text to that app.
     */
    public AlertDialog buildShareDialog(Context context, ShareTargetListener listener, List<ResolveInfo> targets,
                                        String message, String link) {
        final List<ResolveInfo> apps = targets != null ? targets : Collections.emptyList();
        DialogShareBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_share, null, false);
        binding.setViewModel(new ProgressViewModel());
        binding.recyclerViewShare.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerViewShare.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return apps.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ItemDialogShareBinding row = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_dialog_share, parent, false);
                return new RecyclerView.ViewHolder(row.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ResolveInfo app = apps.get(position);
                ((ImageView) holder.itemView.findViewById(R.id.icon_app)).setImageDrawable(app.loadIcon(context.getPackageManager()));
                ((TextView) holder.itemView.findViewById(R.id.title)).setText(app.loadLabel(context.getPackageManager()));
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTargetSelected();
                    }
                    Intent send = new Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, link == null ? message : message + " " + link)
                            .setComponent(new ComponentName(app.activityInfo.packageName, app.activityInfo.name));
                    if (!(context instanceof Activity)) {
                        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(send);
                });
            }
        });
        return new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .create();
    }

    // ---- formatting ----

    /**
     * Groups a phone number for display: the first three characters (a leading "+" counts), a
     * separator, the next three digits, a separator, then the rest, e.g. "090 123 4567",
     * "012 345 67890", "+84 901 234567". Other characters are dropped and at most maxLength digits
     * are kept (one more after a "+", for the country code).
     */
    public String formatPhoneNumber(String number, int maxLength, String separator) {
        if (number == null) {
            return "";
        }
        boolean plus = number.trim().startsWith("+");
        String digits = number.replaceAll("\\D+", "");
        int limit = plus ? maxLength + 1 : maxLength;
        if (digits.length() > limit) {
            digits = digits.substring(0, limit);
        }
        String text = plus ? "+" + digits : digits;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i == 3 || i == 6) {
                out.append(separator);
            }
            out.append(text.charAt(i));
        }
        return out.toString();
    }

    /** {@link #formatPhoneNumber(String, int, String)} with a space as the separator. */
    public String formatPhoneNumber(String number, int maxLength) {
        return formatPhoneNumber(number, maxLength, " ");
    }

    public String formatMsisdn(String number, int maxLength) {
        return formatPhoneNumber(number, maxLength, " ");
    }

    public String format(String number, int maxLength) {
        return formatPhoneNumber(number, maxLength, " ");
    }

    /** An amount in dong with dot grouping, e.g. 100000 as "100.000". */
    public String formatAmount(long amount) {
        return NumberFormat.getInstance(Locale.GERMAN).format(amount);
    }

    /** A scratch card PIN in groups of four digits, e.g. "1234 5678 9012". */
    public String formatPin(String pin) {
        if (pin == null) {
            return "";
        }
        String digits = pin.replaceAll("\\D+", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /** The packages for a list adapter: a copy, empty for null. */
    public <T> List<T> toPackageItems(List<T> packages) {
        return packages == null ? new ArrayList<>() : new ArrayList<>(packages);
    }
}
