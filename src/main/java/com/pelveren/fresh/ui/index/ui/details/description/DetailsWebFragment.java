/*
 * Renders the product's HTML description, held by the host GoodsDetailActivity as extraText, in a
 * WebView that initView creates in code and adds to the layout's content container. The page is
 * loaded only when lazyLoad runs, and onDestroy detaches and tears down the WebView.
 */
package com.pelveren.fresh.ui.index.ui.details.description;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.pelveren.fresh.LazyFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;

public class DetailsWebFragment extends LazyFragment{

    private WebView webView;

    private void configureWebView(WebView webView) {

        // Set up for static HTML: JavaScript and zoom are off, text is laid out in a single column
        // at default size 18, and every load bypasses the cache.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultFontSize(18);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void initView() {
        LinearLayout content = (LinearLayout) findView(R.id.content);
        webView = new WebView(getActivity());
        content.addView(webView);
        configureWebView(webView);
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void lazyLoad() {
        tryLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }

    private void tryLoadData() {
        // The cast requires the host activity to be GoodsDetailActivity; an empty or null
        // description leaves the WebView blank. ApiUrls.baseUrl is the base so relative links and
        // images in the HTML resolve against it.
        String content = ((GoodsDetailActivity)getActivity()).extraText;
        if (!TextUtils.isEmpty(content)) {
            webView.loadDataWithBaseURL(ApiUrls.baseUrl,content,"text/html","utf-8", null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        onViewReady();
    }

    @Override
    public void onDestroy() {
        if (webView != null){
            // The WebView is removed from its parent before destroy() because it must be out of
            // the view hierarchy when destroyed; nulling the field drops the reference.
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
        super.onDestroy();
    }


}
