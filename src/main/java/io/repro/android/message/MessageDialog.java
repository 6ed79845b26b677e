/*
 * Wraps the Dialog and WebView of one HTML message for InAppMessageManager. show builds the view
 * and reports the display through MessageTracker, and handleCta records a click, opens the CTA
 * link and closes the dialog. Any dismissal marks the dialog closed and frees the manager's
 * single-dialog slot through the dismiss listener.
 */
package io.repro.android.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import io.repro.android.InAppWebTracker;
import io.repro.android.Logger;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.message.model.Panel;
import io.repro.android.message.tracking.MessageTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows an HTML in-app message in a dialog over the activity. The page talks back through
 * repro:// links handled by InAppWebTracker (close, CTA 1 and 2).
 */
public class MessageDialog {
    public final Activity activity;
    public final InAppMessage message;
    public final MessageTracker tracker;
    public Dialog dialog;
    /**
     * Set by the dismiss listener and by closeDialog; once it is true, closeDialog posts no
     * further dismiss.
     */
    private boolean closed = false;

    public MessageDialog(Activity activity, InAppMessage message, MessageTracker tracker) {
        this.activity = activity;
        this.message = message;
        this.tracker = tracker;
    }

    /** Call on the UI thread. */
    @SuppressLint("SetJavaScriptEnabled")
    public void show(String html, String baseUrl) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InAppWebTracker(this, tracker, message.getId()));
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        dialog = new Dialog(activity);
        dialog.setContentView(webView);
        // The listener runs on every dismissal, including those posted by closeDialog, so the
        // manager's slot is released whichever way the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                closed = true;
                InAppMessageManager.getInstance().onDialogClosed(MessageDialog.this);
            }
        });
        dialog.show();
        // The show is recorded only after dialog.show returned without throwing.
        tracker.trackShow();
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /** Closes the dialog; true once it is closed. */
    public boolean closeDialog() {
        // The dismiss is posted to the UI thread because closeDialog can be called from other
        // threads, for example by InAppMessageManager.stop. Before show, dialog is null and only
        // the flag is set. The method always returns true.
        if (!closed && dialog != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
        closed = true;
        return true;
    }

    /**
     * CTA 0 (primary) or 1 (secondary): records the click, opens the CTA's URL if it has one, and
     * closes the dialog.
     */
    public boolean handleCta(int index) {
        String url = null;
        String buttonId = "";
        // Only the first panel's CTA fields are read, and any index other than 0 picks the
        // secondary fields (index 1 gives ctaSecondaryUrl). With no panels, the click is recorded
        // with an empty button_id and no link is opened.
        if (!message.hasNoPanels()) {
            Panel panel = message.getPanels().get(0);
            url = index == 0 ? panel.ctaPrimaryUrl : panel.ctaSecondaryUrl;
            buttonId = index == 0 ? panel.ctaPrimaryButtonId : panel.ctaSecondaryButtonId;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("button_index", index);
        properties.put("button_id", buttonId);
        tracker.trackClick(properties);
        if (url != null && !url.isEmpty()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Logger.logWarning("HTML InApp: no app opens " + url);
            }
        }
        return closeDialog();
    }
}
