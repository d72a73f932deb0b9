/*
 * Shows the user agreement page in a WebView. initParams finds and configures the view,
 * initListeners loads the page, and onDestroy tears the view down. initParams must run before
 * initListeners, since the load uses the field that initParams assigns.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;

/*
 * 用户注册协议
 */
public class UserProtocolsActivity extends CommonBaseActivity {

    private WebView webView;
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings(WebView webView) {
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应屏幕
        webView.getSettings().setDefaultFontSize(18);
        // LOAD_NO_CACHE fetches the page from the network instead of using a cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_protocols;
    }

    @Override
    protected void initParams() {
        titleLayout.setTitle("鲜果铺用户使用协议");
        webView = (WebView) findViewById(R.id.webView);
        initWebSettings(webView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        webView.loadUrl("https://www.shop.example/protocol.html");
    }


    @Override
    public void onDestroy() {
        if(webView!=null){
            // WebView.destroy is meant to be called after the view has left the hierarchy, so the
            // view is removed from its parent first.
            ViewParent parent= webView.getParent();
            if(parent!=null)
                ((ViewGroup)parent).removeView(webView);

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            // Nulling the field makes the null check skip the teardown if onDestroy runs again.
            webView = null;
        }

        super.onDestroy();
    }
}
