/*
 * Hosts a WebView, built in code under a horizontal progress bar, and reports through the activity
 * result how the page flow ended. onCreate reads the mode and sets a default result, then load()
 * shows either the form HTML or the URL. The Client sends every navigation and page start through
 * checkResult. checkResult records lastUrl and, in the form modes, maps a result URL through
 * resultOf to RESULT_OK or RESULT_CANCELED and finishes. resultData builds the returned Intent
 * from the launch extras plus lastUrl, so it has to run after lastUrl is updated.
 */
package com.lanretix.topup.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import unnamed.ServiceLocator;
import unnamed.WebViewModel;

/**
 * In-app browser. Three ways in:
 * <ul>
 * <li>createLinkUrlIntent: shows a web page (banners, maintenance, service details);
 * back closes it with RESULT_OK.</li>
 * <li>createFormInputIntent: shows the HTML form the server sent (card entry, payment OTP) with the
 * API's base URL as its base, so the form posts to the server.</li>
 * <li>createFormPaymentIntent: opens a payment gateway URL.</li>
 * </ul>
 * In the two form modes the page flow ends when the browser reaches a result URL, one whose query
 * carries status, result or resultCode: "success", "ok", "0" or "00" close the browser with
 * RESULT_OK, any other value with RESULT_CANCELED. Back closes it with RESULT_CANCELED. The result
 * always carries an Intent with the last URL in "extra_result_url".
 */
public class WebBrowserActivity extends AppCompatActivity {
    /**
     * EXTRA_MODE selects one of the MODE values below. EXTRA_URL and EXTRA_FORM carry the page to
     * show, and EXTRA_RESULT_URL carries the last URL in the result.
     */
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_FORM = "extra_form";
    public static final String EXTRA_RESULT_URL = "extra_result_url";
    public static final int MODE_LINK = 0;
    public static final int MODE_FORM_INPUT = 1;
    public static final int MODE_FORM_PAYMENT = 2;

    /**
     * Holds one of the MODE values; a launch without the extra reads as MODE_LINK.
     */
    public int mode;
    public WebView webView;
    public ProgressBar progressBar;
    public WebViewModel viewModel = new WebViewModel();
    /**
     * The last URL that was loaded or seen by checkResult. In form input mode it stays null until
     * the form first navigates, so a result sent before then carries a null URL.
     */
    public String lastUrl;

    public static Intent createLinkUrlIntent(Context context, String url) {
        return new Intent(context, WebBrowserActivity.class)
                .putExtra(EXTRA_MODE, MODE_LINK)
                .putExtra(EXTRA_URL, url);
    }

    public static Intent createFormInputIntent(Context context, String form) {
        return new Intent(context, WebBrowserActivity.class)
                .putExtra(EXTRA_MODE, MODE_FORM_INPUT)
                .putExtra(EXTRA_FORM, form);
    }

    public static Intent createFormPaymentIntent(Context context, String url) {
        return new Intent(context, WebBrowserActivity.class)
                .putExtra(EXTRA_MODE, MODE_FORM_PAYMENT)
                .putExtra(EXTRA_URL, url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        // A height of 0 with weight 1 makes the WebView take all the height the progress bar
        // leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new Client());

        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_LINK);
        // Until the flow ends, the caller sees a cancel (with data, as the callers expect).
        setResult(mode == MODE_LINK ? RESULT_OK : RESULT_CANCELED, resultData());
        load();
    }

    public void load() {
        if (mode == MODE_FORM_INPUT) {
            String form = getIntent().getStringExtra(EXTRA_FORM);
            // An empty or missing form, like an empty URL below, finishes at once with the default
            // result set in onCreate.
            if (TextUtils.isEmpty(form)) {
                finish();
                return;
            }
            // With the API base URL as the document base, relative form actions and links resolve
            // against the server.
            webView.loadDataWithBaseURL(ServiceLocator.baseUrl(), form, "text/html", "UTF-8", null);
        } else {
            String url = getIntent().getStringExtra(EXTRA_URL);
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            // lastUrl is set before loading, so the result names this URL even if no page ever
            // starts.
            lastUrl = url;
            webView.loadUrl(url);
        }
    }

    public Intent resultData() {
        Intent data = new Intent();
        // Copies all launch extras (mode, URL or form) into the result before adding the last URL.
        data.putExtras(getIntent());
        data.putExtra(EXTRA_RESULT_URL, lastUrl);
        return data;
    }

    /**
     * For a result URL, RESULT_OK or RESULT_CANCELED; null for any other page.
     */
    @Nullable
    public static Integer resultOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // Opaque URIs such as mailto: have no query, and Android's Uri.getQueryParameter throws on
        // them, so they return null first.
        if (uri.isOpaque()) {
            return null;
        }
        // Keys are tried in this order and the first one present decides: status=SUCCESS gives
        // RESULT_OK even if a later resultCode differs, and resultCode=05 alone gives
        // RESULT_CANCELED.
        for (String key : new String[]{"status", "result", "resultCode"}) {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                // Trimming and lower-casing with Locale.ROOT make values such as " OK " and
                // "Success" match, whatever the device locale.
                String v = value.trim().toLowerCase(Locale.ROOT);
                boolean ok = v.equals("success") || v.equals("ok") || v.equals("0") || v.equals("00");
                return ok ? RESULT_OK : RESULT_CANCELED;
            }
        }
        return null;
    }

    /** Ends a form flow when the page is a result URL. Returns true when it did. */
    public boolean checkResult(String url) {
        // lastUrl is recorded in every mode, so a link page's result also names the last page
        // shown.
        lastUrl = url;
        if (mode == MODE_LINK) {
            return false;
        }
        Integer result = resultOf(url);
        if (result == null) {
            return false;
        }
        // Replaces the default result with the outcome, built after lastUrl already holds the
        // result URL.
        setResult(result, resultData());
        finish();
        // Returning true tells shouldOverrideUrlLoading to cancel the navigation, so the result
        // page itself is never loaded.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Only link mode walks back through the web history; the form modes close on the first
        // back press.
        if (mode == MODE_LINK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // The result is set again here so it carries the current lastUrl rather than the one from
        // onCreate.
        setResult(mode == MODE_LINK ? RESULT_OK : RESULT_CANCELED, resultData());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    public class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Navigations the page starts pass through here; returning true stops the WebView from
            // loading a result URL.
            return checkResult(request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            viewModel.onLoadingStarted();
            progressBar.setVisibility(View.VISIBLE);
            // onPageStarted also sees loads that never pass through shouldOverrideUrlLoading, such
            // as the first loadUrl and form POSTs, so a result URL reached that way still ends the
            // flow.
            if (!checkResult(url)) {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The view model and the progress bar follow page loads; the bar is hidden once a page
            // finishes.
            viewModel.onLoadingFinished();
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }
}
