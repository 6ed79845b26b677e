/*
 * Wraps another WebViewClient so pages can trigger event tracking by navigating to a URL whose
 * scheme equals SCHEME. shouldOverrideUrlLoading takes the URL host as the method name and the
 * decoded data query parameter as JSON text. It hands both to dispatchTrackCall and swallows the
 * navigation. Each track method checks PrivacyConsent before converting the JSON and calling
 * EventTracker. Every other URL and every other callback goes to wrappedClient, or to the
 * WebViewClient default when wrappedClient is null. SCHEME is a mutable static, so changing it
 * affects all instances.
 */
package io.repro.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.repro.android.tracking.DoubleProperty;
import io.repro.android.tracking.StringProperty;
import io.repro.android.tracking.WebViewStandardEventPropertiesConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  WebView から SDK の一部メソッドの実行を呼び出すために利用します．
 *
 *  SDK のメソッドを呼び出すには，<pre>repro://</pre> をスキームとして呼び出す URL を開いて下さい．
 *
 */
public final class ReproWebViewClient extends WebViewClient {

    /**
     * SDKの一部を呼び出すためのプロトコル
     * <p>JavaScriptのiframe等を利用してSDKのメソッドを呼び出すには，
     * <pre>repro://メソッド名?data=JSONdata</pre> 形式のURLに対してアクセスして下さい．
     * <p>JSONdata は JSON オブジェクトをURLエンコードした下記のような文字列となります：<pre>{properties: {key1: value1, key2: value2, ...}} </pre>
     * <table border="0" style="margin: 8px 4px;">
     *     <tr><th align="left">設定内容</th><th align="left">設定値</th></tr>
     *     <tr><td><pre>SCHEME</pre></td><td>String型<br><b>repro</b>（デフォルト値）</td></tr>
     * </table>
     *
     */
    public static String SCHEME = "repro";

    /**
     * May be null. Every delegating override below checks it on each call and otherwise falls back
     * to the base WebViewClient behaviour.
     */
    public final WebViewClient wrappedClient;

    /**
     * コンストラクタ
     * @param wrappedClient このClientで受け取ってWebViewに渡すWebViewClient
     */
    public ReproWebViewClient(WebViewClient wrappedClient) {
        this.wrappedClient = wrappedClient;
    }

    /**
     * An exact, case-sensitive match, so a differently cased scheme goes to the wrapped client. A
     * URI without a scheme gives null, which never equals SCHEME.
     */
    private boolean isReproScheme(Uri uri) {
        return SCHEME.equals(uri.getScheme());
    }

    /**
     * Maps the method name to one tracker; an unknown name matches no case and does nothing,
     * without even parsing data. A null method throws NullPointerException from the String switch.
     * A missing or malformed data value makes the JSONObject constructor throw. Both cases land in
     * the catch below.
     */
    private void dispatchTrackCall(WebView webView, String method, String data) {
        try {
            switch (method) {
                case "track":
                    trackEvent(new JSONObject(data));
                    break;
                case "trackViewContent":
                    trackViewContent(new JSONObject(data));
                    break;
                case "trackSearch":
                    trackSearch(new JSONObject(data));
                    break;
                case "trackAddToCart":
                    trackAddToCart(new JSONObject(data));
                    break;
                case "trackAddToWishlist":
                    trackAddToWishlist(new JSONObject(data));
                    break;
                case "trackInitiateCheckout":
                    trackInitiateCheckout(new JSONObject(data));
                    break;
                case "trackAddPaymentInfo":
                    trackAddPaymentInfo(new JSONObject(data));
                    break;
                case "trackPurchase":
                    trackPurchase(new JSONObject(data));
                    break;
                case "trackShare":
                    trackShare(new JSONObject(data));
                    break;
                case "trackLead":
                    trackLead(new JSONObject(data));
                    break;
                case "trackCompleteRegistration":
                    trackCompleteRegistration(new JSONObject(data));
                    break;
            }
        } catch (Exception e) {
            // Also catches JSONException from keys missing inside the trackers. logExceptionError
            // may itself throw AssertionError when assertions are enabled, and that error then
            // escapes the WebView callback.
            ErrorReporter.logExceptionError("Failed to call SDK method via WebView", e);
        }
    }

    /**
     * Needs a top-level name, and getString throws if it is absent. properties is optional and
     * becomes null when it is absent or is not a JSON object. For example,
     * {"name":"level_up","properties":{"lv":3}} tracks level_up with {"lv":3}.
     */
    private void trackEvent(JSONObject json) throws JSONException {
        // Consent is checked before any parsing in every tracker, so an opted-out user's malformed
        // data is ignored silently rather than reported.
        if(!PrivacyConsent.isOptedIn()) {
            Logger.logVerbose("Ignore calling track method via WebView: end user opted out.");
            return;
        }

        String name = json.getString("name");
        JSONObject properties = json.optJSONObject("properties");
        EventTracker.trackCustomEventWithJson(name, properties);
        Logger.logInfo("WebView: track " + name + " with " + properties);
    }

    /**
     * contentId is read from the top level and the other fields from properties. json.get throws
     * JSONException when properties is missing, and that escapes to dispatchTrackCall. A
     * ConvertException is only logged.
     */
    private void trackViewContent(JSONObject json) throws JSONException {
        if(!PrivacyConsent.isOptedIn()) {
            Logger.logVerbose("Ignore calling trackViewContent method via WebView: end user opted out.");
            return;
        }

        try {
            String contentId = WebViewStandardEventPropertiesConverter.getStringProperty(json, "contentId");
            EventTracker.viewContent(new StringProperty(contentId), WebViewStandardEventPropertiesConverter.convertToViewContentProperties(json.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException e) {
            // Logged through Logger rather than ErrorReporter, so a bad property value never
            // raises an assertion.
            Logger.logError("Didn\'t track standard event: " + e.getMessage());
        }
    }

    /**
     * Only properties is read here; no top-level contentId is required.
     */
    private void trackSearch(JSONObject json) throws JSONException {
        if(!PrivacyConsent.isOptedIn()) {
            Logger.logVerbose("Ignore calling trackSearch method via WebView: end user opted out.");
            return;
        }

        try {
            EventTracker.trackSearch(WebViewStandardEventPropertiesConverter.convertToSearchProperties(json.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException e) {
            Logger.logError("Didn\'t track standard event: " + e.getMessage());
        }
    }

    /**
     * Has the same shape as trackViewContent: a top-level contentId plus converted properties.
     */
    private void trackAddToCart(JSONObject json) throws JSONException {
        if(!PrivacyConsent.isOptedIn()) {
            Logger.logVerbose("Ignore calling trackAddToCart method via WebView: end user opted out.");
            return;
        }

        try {
            String contentId = WebViewStandardEventPropertiesConverter.getStringProperty(json, "contentId");
            EventTracker.addToCart(new StringProperty(contentId), WebViewStandardEventPropertiesConverter.convertToAddToCartProperties(json.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException e) {
            Logger.logError("Didn\'t track standard event: " + e.getMessage());
        }
    }

    /**
     * Like trackSearch, this reads only properties.
     */
    private void trackAddToWishlist(JSONObject json) throws JSONException {
        if(!PrivacyConsent.isOptedIn()) {
            Logger.logVerbose("Ignore calling trackAddToWishlist method via WebView: end user opted out.");
            return;
        }

        try {
            EventTracker.addToWishlist(WebViewStandardEventPropertiesConverter.convertToAddToWishlistProperties(json.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException e) {
            Logger.logError("Didn\'t track standard event: " + e.getMessage());
        }
    }

    /**
     * A properties-only event with the same consent and error handling as the others.
     */
    private void trackInitiateCheckout(JSONObject json) throws JSONException {
        if(!PrivacyConsent.isOptedIn()) {
            Logger.logVerbose("Ignore calling trackInitiateCheckout method via WebView: end user opted out.");
            return;
        }

        try {
            EventTracker.initiateCheckout(WebViewStandardEventPropertiesConverter.convertToInitiateCheckoutProperties(json.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException e) {
            Logger.logError("Didn\'t track standard event: " + e.getMessage());
        }
    }

    /**
     * A properties-only event; a missing properties key throws JSONException to dispatchTrackCall.
     */
    private void trackAddPaymentInfo(JSONObject json) throws JSONException {
        if(!PrivacyConsent.isOptedIn()) {
            Logger.logVerbose("Ignore calling trackAddPaymentInfo method via WebView: end user opted out.");
            return;
        }

        try {
            EventTracker.addPaymentInfo(WebViewStandardEventPropertiesConverter.convertToAddPaymentInfoProperties(json.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException e) {
            Logger.logError("Didn\'t track standard event: " + e.getMessage());
        }
    }

    /**
     * Reads contentId from the top level and value and currency from inside properties, then
     * converts the whole properties object as well. The first failing conversion aborts the event.
     * For example, {"contentId":"p1","properties":{"value":9.5,"currency":"USD"}} gives a purchase
     * of p1 worth 9.5 USD.
     */
    private void trackPurchase(JSONObject json) throws JSONException {
        if(!PrivacyConsent.isOptedIn()) {
            Logger.logVerbose("Ignore calling trackPurchase method via WebView: end user opted out.");
            return;
        }

        try {
            String contentId = WebViewStandardEventPropertiesConverter.getStringProperty(json, "contentId");
            double value = WebViewStandardEventPropertiesConverter.getDoubleProperty(json.get("properties"), "value");
            String currency = WebViewStandardEventPropertiesConverter.getStringProperty(json.get("properties"), "currency");
            EventTracker.trackPurchase(new StringProperty(contentId), new DoubleProperty(value), new StringProperty(currency), WebViewStandardEventPropertiesConverter.convertToPurchaseProperties(json.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException e) {
            Logger.logError("Didn\'t track standard event: " + e.getMessage());
        }
    }

    /**
     * A properties-only event; conversion failures are logged and the event is dropped.
     */
    private void trackShare(JSONObject json) throws JSONException {
        if(!PrivacyConsent.isOptedIn()) {
            Logger.logVerbose("Ignore calling trackShare method via WebView: end user opted out.");
            return;
        }

        try {
            EventTracker.trackShare(WebViewStandardEventPropertiesConverter.convertToShareProperties(json.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException e) {
            Logger.logError("Didn\'t track standard event: " + e.getMessage());
        }
    }

    /**
     * A properties-only event, handled like trackShare.
     */
    private void trackLead(JSONObject json) throws JSONException {
        if(!PrivacyConsent.isOptedIn()) {
            Logger.logVerbose("Ignore calling trackLead method via WebView: end user opted out.");
            return;
        }

        try {
            EventTracker.trackLead(WebViewStandardEventPropertiesConverter.convertToLeadProperties(json.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException e) {
            Logger.logError("Didn\'t track standard event: " + e.getMessage());
        }
    }

    /**
     * A properties-only event, handled like trackShare.
     */
    private void trackCompleteRegistration(JSONObject json) throws JSONException {
        if(!PrivacyConsent.isOptedIn()) {
            Logger.logVerbose("Ignore calling trackCompleteRegistration method via WebView: end user opted out.");
            return;
        }

        try {
            EventTracker.completeRegistration(WebViewStandardEventPropertiesConverter.convertToCompleteRegistrationProperties(json.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException e) {
            Logger.logError("Didn\'t track standard event: " + e.getMessage());
        }
    }

    /**
     * From here on, each callback goes to wrappedClient when one was given, and otherwise to the
     * base implementation. The wrapped client's behaviour is therefore kept for everything that is
     * not a tracking URL.
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (wrappedClient == null) {
            super.doUpdateVisitedHistory(view, url, isReload);
        } else {
            wrappedClient.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * The dontResend and resend messages are passed on untouched; the receiving client decides
     * which one to send.
     */
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (wrappedClient == null) {
            super.onFormResubmission(view, dontResend, resend);
        } else {
            wrappedClient.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (wrappedClient == null) {
            super.onLoadResource(view, url);
        } else {
            wrappedClient.onLoadResource(view, url);
        }
    }

    /**
     * WebView calls this only on platform versions that define it, so the suppressed lint check
     * does not reach older devices.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (wrappedClient == null) {
            super.onPageCommitVisible(view, url);
        } else {
            wrappedClient.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (wrappedClient == null) {
            super.onPageFinished(view, url);
        } else {
            wrappedClient.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (wrappedClient == null) {
            super.onPageStarted(view, url, favicon);
        } else {
            wrappedClient.onPageStarted(view, url, favicon);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (wrappedClient == null) {
            super.onReceivedClientCertRequest(view, request);
        } else {
            wrappedClient.onReceivedClientCertRequest(view, request);
        }
    }

    /**
     * The older error callback, which carries a numeric code and the failing URL.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (wrappedClient == null) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            wrappedClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    /**
     * The newer overload with request and error objects. It is forwarded separately, so the
     * wrapped client sees whichever overload the platform invokes.
     */
    @SuppressLint("NewApi")
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (wrappedClient == null) {
            super.onReceivedError(view, request, error);
        } else {
            wrappedClient.onReceivedError(view, request, error);
        }
    }

    /**
     * The base implementation cancels the authentication request, so without a wrapped client no
     * credentials are supplied.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (wrappedClient == null) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            wrappedClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (wrappedClient == null) {
            super.onReceivedHttpError(view, request, errorResponse);
        } else {
            wrappedClient.onReceivedHttpError(view, request, errorResponse);
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (wrappedClient == null) {
            super.onReceivedLoginRequest(view, realm, account, args);
        } else {
            wrappedClient.onReceivedLoginRequest(view, realm, account, args);
        }
    }


    /**
     * The base implementation cancels the load on an SSL error. With a wrapped client, that
     * decision is left to it.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (wrappedClient == null) {
            super.onReceivedSslError(view, handler, error);
        } else {
            wrappedClient.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (wrappedClient == null) {
            super.onScaleChanged(view, oldScale, newScale);
        } else {
            wrappedClient.onScaleChanged(view, oldScale, newScale);
        }
    }


    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (wrappedClient == null) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            wrappedClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }


    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (wrappedClient == null) {
            super.onUnhandledKeyEvent(view, event);
        } else {
            wrappedClient.onUnhandledKeyEvent(view, event);
        }
    }


    /**
     * A null result, which is the base default, lets WebView load the resource itself.
     */
    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (wrappedClient == null) {
            return super.shouldInterceptRequest(view, request);
        } else {
            return wrappedClient.shouldInterceptRequest(view, request);
        }
    }

    /**
     * The string-URL variant of resource interception, forwarded the same way.
     */
    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (wrappedClient == null) {
            return super.shouldInterceptRequest(view, url);
        } else {
            return wrappedClient.shouldInterceptRequest(view, url);
        }
    }


    /**
     * The base default returns false, which lets WebView handle the key itself.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if (wrappedClient == null) {
            return super.shouldOverrideKeyEvent(view, event);
        } else {
            return wrappedClient.shouldOverrideKeyEvent(view, event);
        }
    }

    /**
     * Called on API 24 and later. A matching scheme returns true, so WebView never navigates to
     * the tracking URL and the wrapped client never sees it.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (isReproScheme(uri)) {
            // The host is the method name, and getQueryParameter percent-decodes data. For
            // example, //trackSearch?data=%7B%22properties%22%3A%7B%7D%7D gives the method
            // trackSearch and the data {"properties":{}}.
            String method = uri.getHost();
            String data = uri.getQueryParameter("data");

            dispatchTrackCall(view, method, data);
            return true;
        }

        // For other URLs, the result from the wrapped client or the base default decides whether
        // WebView loads it.
        if (wrappedClient == null) {
            return super.shouldOverrideUrlLoading(view, request);
        } else {
            return wrappedClient.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * The string overload, used on platforms before API 24. Once the string is parsed with
     * Uri.parse, it is handled the same way as the request overload.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        Uri uri = Uri.parse(urlString);

        if (isReproScheme(uri)) {
            String method = uri.getHost();
            String data = uri.getQueryParameter("data");

            dispatchTrackCall(view, method, data);
            return true;
        }

        // Non-tracking URLs follow the same delegation as the request overload.
        if (wrappedClient == null) {
            return super.shouldOverrideUrlLoading(view, urlString);
        } else {
            return wrappedClient.shouldOverrideUrlLoading(view, urlString);
        }
    }

}
