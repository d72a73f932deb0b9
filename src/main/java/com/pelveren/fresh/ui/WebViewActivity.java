/*
 * Shows, inside a WebView, the page whose URL arrives in the "data" extra, under the title from
 * the "title" extra. A loading dialog appears when a page starts and closes when it finishes.
 * initListeners relies on initParams having already set webView and url. On destroy the WebView is
 * detached from the layout and destroyed.
 */
package com.pelveren.fresh.ui;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.utils.dialog.LoadingDialog;

public class WebViewActivity extends CommonBaseActivity {

    private WebView webView;
    private String url;
    private LoadingDialog loadingDialog;

    /**
     * Detaches the view from its parent before stopping, clearing and destroying it, then nulls
     * the field so a second call does nothing.
     */
    private void releaseWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Allows zoom gestures while hiding the on-screen zoom buttons, lets scripts open windows, and
     * reads pages that declare no encoding as UTF-8.
     */
    private void setupWebSettings() {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Always load pages from the network
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.requestFocusFromTouch();
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDisplayZoomControls(false);
    }

    /**
     * The dialog is built before loadUrl, so the page callbacks can show and dismiss it; it can be
     * cancelled by back or by touching outside it.
     */
    @Override
    protected void initListeners() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setCancelable(true);
        builder.setCancelOutside(true);

        builder.setMessage(getString(R.string.text_loading));

        builder.setShowProgress(true);

        loadingDialog = builder.create();
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * Sets webView, its settings and url, which initListeners needs; titleLayout is inherited from
     * the base class.
     */
    @Override
    protected void initParams() {
        webView = findViewById(R.id.webView);
        setupWebSettings();
        url = getIntent().getStringExtra("data");

        String title = getIntent().getStringExtra("title");
        titleLayout.setTitle(title);
    }

    /**
     * Releases the WebView before the base class teardown runs.
     */
    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {

    }
}
