/*
 * Shows a protocol page in a WebView, taking the URL, title and a show flag from the launching
 * Intent. When show is 0 or absent, a bottom bar offers disagree, which just closes, and agree,
 * which opens VipApplyActivity and closes this screen. A cancelable loading dialog appears on each
 * page start and is dismissed on page finish. onDestroy detaches and destroys the WebView.
 */
package com.pelveren.fresh.ui.index.ui.vip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.utils.dialog.LoadingDialog;

/**
 * <p>
 * 协议
 * </p>
 */

public class VipProtocolActivity extends CommonBaseActivity {

    private WebView webView;
    private String protocolUrl;
    private LoadingDialog loadingDialog;

    /**
     * Tears the WebView down: it is removed from its parent first, then loading stops, JavaScript
     * is turned off, history and cache are cleared, and destroy is called. Nulling the field makes
     * a second call a no-op.
     */
    private void initLayout() {
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ViewGroup mm = (ViewGroup) viewParent;
                mm.removeView(webView);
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

    private void configureWebSettings() {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  //支持js打开新窗口
        webView.getSettings().setSupportZoom(true);  //支持缩放，默认为true。是下面那个的前提。
        webView.getSettings().setLoadsImagesAutomatically(true);  //支持自动加载图片
        //LOAD_NO_CACHE，不使用缓存，只从网络获取数据
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocusFromTouch();
        webView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        webView.getSettings().setDisplayZoomControls(false);//隐藏缩放按钮
    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), VipApplyActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initParams() {
        webView = (WebView) findViewById(R.id.webView);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        configureWebSettings();
        // protocolUrl is read here but loaded only in initListeners, so that method depends on
        // this one having run first; webView must be set here too, or loadUrl there throws.
        protocolUrl = getIntent().getStringExtra("data");
        String title = getIntent().getStringExtra("title");
        int show = getIntent().getIntExtra("show", 0);
        titleLayout.setTitle(title);
        // show defaults to 0, so the bar is visible unless the caller passes a non-zero value;
        // VipApplyActivity passes 1 and gets a read-only page.
        relativeLayout.setVisibility(show == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListeners() {
        // The dialog has to exist before any WebViewClient callback below runs, because they call
        // show and dismiss on it without a null check.
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setCancelable(true);
        builder.setCancelOutside(true);
        builder.setMessage(getString(R.string.text_loading));
        builder.setShowBackground(true);
        loadingDialog = builder.create();

        webView.loadUrl(protocolUrl);
        webView.setWebViewClient(new WebViewClient() {
            // 页面加载完成
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Because the dialog is cancelable and closes on outside touch, the user can
                // dismiss it before this runs; this call only covers the normal finish.
                loadingDialog.dismiss();
            }

            // 页面开始加载
            public void onPageStarted(WebView view, String url, Bitmap
                    favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_protocol;
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before super.onDestroy, while the activity's views still exist.
        initLayout();
        super.onDestroy();
    }
}
