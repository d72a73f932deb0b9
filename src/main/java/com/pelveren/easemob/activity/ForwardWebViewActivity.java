/*
 * Shows the page named by the "url" extra in a WebView and fully tears the WebView down when the
 * activity is destroyed.
 */
package com.pelveren.easemob.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelveren.fresh.R;

public class ForwardWebViewActivity extends FragmentActivity{
    private String url;
    private WebView webView;

    /**
     * Detaches the WebView from its parent before destroy, stops loading, turns off JavaScript and
     * clears history and cache; nulling the field makes a repeated call do nothing.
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

    private void loadWebPage() {
        webView.loadUrl(url);
        // The client is attached after loadUrl; its overrides only call super, so page events
        // behave as in a plain WebViewClient.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    private void bindWebView(){
        // Must run after setContentView, since R.id.webView is looked up in the inflated layout.
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        url = getIntent().getStringExtra("url");
        bindWebView();
        loadWebPage();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release runs after super.onDestroy, and only acts if bindWebView set the field.
        releaseWebView();
    }
}
