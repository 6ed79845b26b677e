/*
 * Intercepts navigation inside an HTML in-app message's WebView. URLs with the repro scheme count
 * as calls from the page: the host names the action and the data query parameter carries JSON.
 * That JSON drives closing the dialog, tapping a call-to-action button and tracking a
 * recommendation click. Any other URL is handed to another app through a VIEW intent started from
 * the dialog. The ctaTapped flag, taken from the dialog's return values, blocks further close and
 * CTA calls once one of them succeeds.
 */
package io.repro.android;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.repro.android.message.MessageDialog;
import io.repro.android.message.markup.SilverEggRecommendation;
import io.repro.android.message.markup.SilverEggTracking;
import io.repro.android.message.tracking.MessageTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppWebTracker extends WebViewClient {

    public final MessageDialog messageDialog;
    public final MessageTracker tracker;
    public final String sourceId;

    // Flag to prevent sending close event many times and receive last event.
    public boolean ctaTapped = false;

    public InAppWebTracker(MessageDialog messageDialog, MessageTracker tracker, String sourceId) {
        this.messageDialog = messageDialog;
        this.tracker = tracker;
        this.sourceId = sourceId;
    }

    private boolean isReproScheme(Uri uri) {
        return "repro".equals(uri.getScheme());
    }

    /**
     * API 24 and later path; returning true keeps the WebView from loading the URL, and only when
     * no activity accepts the VIEW intent does the default handling decide.
     */
    @Override
    @TargetApi(24)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (isReproScheme(uri)) {
            onBridgeCall(uri.getHost(), uri.getQueryParameter("data"));
        } else {
            try {
                messageDialog.startActivity(new Intent("android.intent.action.VIEW", request.getUrl()));
            } catch (ActivityNotFoundException e) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
        return true;
    }

    /**
     * Older API path with the same routing, built from the raw URL string.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (isReproScheme(uri)) {
            onBridgeCall(uri.getHost(), uri.getQueryParameter("data"));
        } else {
            try {
                messageDialog.startActivity(new Intent("android.intent.action.VIEW", uri));
            } catch (ActivityNotFoundException e) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        return true;
    }

    // WebView communicate with SDK by loading URL starting with repro://
    // Call native SDK methods based on host and its data.
    public void onBridgeCall(@Nullable String host, @Nullable String data) {
        if (host == null) {
            Logger.log("InAppWebTracker: Passed host was null.");
            return;
        }
        // Only close and CTA hosts are gated, so other hosts still run after a tap.
        if (isCtaAction(host) && ctaTapped) {
            Logger.log("InAppWebTracker: Already tapped html in app button.");
            return;
        }

        try {
            switch (host) {
                case "closeDialog":
                    Logger.logInfo("HTML InApp: Close button tapped.");
                    // The flag takes closeDialog's result, so a close that reports failure leaves
                    // later taps allowed.
                    ctaTapped = messageDialog.closeDialog();
                    break;
                case "clickCta":
                    // A null or malformed data string makes the JSONObject constructor throw,
                    // which lands in the catch below.
                    ctaTapped = handleCtaClick(new JSONObject(data));
                    break;
                default:
                    Logger.log("InAppWebTracker: Passed host name is not supported one, host name: " + host);
            }
        } catch (Exception e) {
            ErrorReporter.report("Failed to call SDK method via WebView", e);
            // Reset so that one failed call does not block the next tap.
            ctaTapped = false;
        }
    }

    private boolean isCtaAction(@NonNull String host) {
        return host.equals("closeDialog") || host.equals("clickCta");
    }

    /**
     * ctaNumber 1 or 2 maps to the zero-based index handleCta expects, so 2 becomes handleCta(1);
     * a missing value, 0 or 3 closes the dialog instead. Silver Egg tracking runs first and does
     * not stop the CTA handling.
     */
    private boolean handleCtaClick(JSONObject json) {
        if (SilverEggRecommendation.isSilverEgg(json)) {
            if (SilverEggRecommendation.isValidSilverEgg(json)) {
                trackSilverEgg(json);
            } else {
                Logger.logWarning("HTML InApp: Received invalid parameters for Silver Egg recommendation. data=" + json.toString());
            }
        }

        // -1 doubles as the missing marker, so an explicit -1 is treated the same as no ctaNumber.
        int ctaNumber = json.optInt("ctaNumber", -1);
        if (ctaNumber == -1) {
            // No warning when ctaNumber is missing for a Silver Egg recommendation.
            if (!SilverEggRecommendation.isSilverEgg(json)) {
                Logger.logWarning("HTML InApp: Received invalid CTA number. data=" + json.toString());
            }
            return messageDialog.closeDialog();
        }
        if (ctaNumber != 1 && ctaNumber != 2) {
            Logger.logWarning("HTML InApp: Received invalid CTA number. data=" + json.toString());
            return messageDialog.closeDialog();
        }
        Logger.logInfo("HTML InApp: CTA " + ctaNumber + " button tapped.");
        return messageDialog.handleCta(ctaNumber - 1);
    }

    private void trackSilverEgg(JSONObject json) {
        try {
            // getString throws JSONException when either key is absent, and it is reported here so
            // the caller still handles the CTA.
            String prod = json.getString("silverEggProd");
            String cref = json.getString("silverEggCref");
            SilverEggTracking.track(tracker, prod, cref, sourceId);
        } catch (JSONException e) {
            ErrorReporter.report("InAppWebTracker: Could not get silverEggProd or silverEggCref.", e);
        }
    }

}
