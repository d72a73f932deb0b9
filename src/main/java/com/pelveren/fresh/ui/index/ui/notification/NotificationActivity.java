/*
 * Shows the detail of one notice. initParams finds the WebView, configures it and then posts the
 * "id" string extra to the notice-detail endpoint while a loading dialog is shown. If the response
 * parses and has status 1, its HTML content is rendered in the WebView. Every outcome ends by
 * dismissing the dialog. onDestroy detaches and tears down the WebView before the base class runs
 * its own cleanup.
 */
package com.pelveren.fresh.ui.index.ui.notification;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.ui.index.bean.NoticeDetailBean;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class NotificationActivity extends CommonBaseActivity {

    /**
     * Assigned in initParams and set to null in onDestroy once destroy() has been called.
     */
    private WebView webView;

    /**
     * A new dialog is built on each loadDetail call. Each request callback dismisses it behind a
     * null check.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initData() {

    }

    /**
     * Configures the WebView before the first load. LOAD_NO_CACHE makes each load bypass the
     * cache. Pinch zoom stays on while the on-screen zoom buttons are hidden. Text without a
     * declared charset is decoded as UTF-8.
     */
    private void initLayout(){
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets the WebView take focus from touch, so zoom gestures and form input reach it.
        webView.requestFocusFromTouch();
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDisplayZoomControls(false);
    }
    /**
     * Shows the dialog first and then posts a form holding the single "id" field. The rendering
     * and the dismissal both happen in the listener.
     */
    private void loadDetail(String id){

        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(NotificationActivity.this);
        // The dialog is cancellable, can be closed by touching outside it, and has the back key
        // intercepted while it is open.
        builder.setCancelable(true);
        builder.setCancelOutside(true);
        builder.setMessage(getString(R.string.text_loading));
        builder.setInterceptBack(true);
        loadingDialog = builder.create();
        loadingDialog.show();

        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        // The activity's simple class name is passed as the request tag.
        HttpHelper.getInstance().postForm(ApiUrls.noticeDetail, params, NotificationActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String errorInfo) {
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String json) {
                // fromJsonOrNull gives null when the body can't be mapped. Null and any status
                // other than 1 lead only to dismissing the dialog, so the WebView stays blank.
                NoticeDetailBean noticeDetailBean = JsonUtils.fromJsonOrNull(json, NoticeDetailBean.class);
                if (noticeDetailBean != null){
                    if (noticeDetailBean.getStatus() == 1){
                        // The encoding argument tells the WebView to decode the HTML as
                        // UTF-8. The content is loaded as-is, not as URL-encoded data.
                        webView.loadDataWithBaseURL(null, noticeDetailBean.getData().getContent(),
                                "text/html", "UTF-8", null);
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                    }else {
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                    }
                }else {
                    if (loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void initParams() {
        // The title text reads "Notice details".
        titleLayout.setTitle("公告详情");
        TextView textView3 = findViewById(R.id.textView3);
        TextView textView4 = findViewById(R.id.textView4);
        // Must be looked up before initLayout and loadDetail, because both dereference it.
        webView = findViewById(R.id.webView);
        initLayout();
        // The id comes from the string extra that NotificationListActivity puts when a row is
        // tapped.
        loadDetail(getIntent().getStringExtra("id"));
    }

    @Override
    public void onDestroy() {
        // Removes the WebView from its parent so nothing draws it any more. It then stops loading,
        // turns JavaScript off, clears history and cache (including disk), drops child views and
        // destroys it. Finally the field is nulled so the activity no longer references it.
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
        // Called after the WebView teardown, so the base class cleanup runs last.
        super.onDestroy();
    }
}
