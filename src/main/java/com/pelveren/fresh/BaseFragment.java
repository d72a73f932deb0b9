/*
 * Base fragment that inflates the subclass layout, binds its views with ButterKnife, and tears all
 * of it down again in onDestroyView. Teardown clears pending handler messages, cancels the icon
 * toast, drops the cached empty and default views, unbinds the views, completes any refresh in
 * progress, and cancels HTTP requests tagged with the class's simple name or with this instance.
 * Helpers cover empty, error and default-image states, pull-to-refresh labels, toasts and loading
 * dialogs, and a status check for JSON responses. Runtime permissions go through EasyPermissions
 * under request code 100, with a settings dialog shown after a permanent denial.
 */
package com.pelveren.fresh;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.customsview.DrawableImageView;
import com.pelveren.fresh.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Set in onCreateView; findView reads from it, so it is only usable after the view has been
     * inflated.
     */
    protected View rootView;
    /**
     * Subclasses create this themselves; onDestroyView drops every pending callback on it and
     * nulls it.
     */
    protected Handler handler;

    /**
     * Built once by showEmptyView and nulled in onDestroyView, so the next view gets a fresh
     * instance.
     */
    private com.banzhi.emptylibrary.ELoad emptyView;

    /**
     * Kept in fields so that queryPermissionTask, which takes no arguments, can run again when
     * EasyPermissions calls it back after a grant.
     */
    private String permissionHint;
    private String[] permissions;

    private Unbinder unbinder;
    /**
     * Kept only so onDestroyView can complete a refresh that is still running.
     */
    private PullToRefreshBase pullToRefresh;

    /**
     * Layout resource that onCreateView inflates for every view creation.
     */
    protected abstract int getLayoutId();

    /**
     * No ids are handled here; subclasses override this method, and showDefaultView registers this
     * fragment as the click listener for its images.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The returned Unbinder is released in onDestroyView, so bound fields do not hold on to
        // the destroyed view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Passing null removes every pending callback and message, so none of them can run
            // against a view that is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        ToastUtils.getInstance().cancelIconToast();

        // Nulling both caches makes the next showEmptyView or showDefaultView build against the
        // new view instead of returning early or reusing the old one.
        emptyView = null;
        defaultView = null;

        if (unbinder != null) {
            unbinder.unbind();
        }

        // Without this call, a refresh that is still running would leave the widget in its
        // refreshing state.
        if (pullToRefresh != null && pullToRefresh.isRefreshing()) {
            pullToRefresh.onRefreshComplete();
        }

        // Requests are cancelled under both possible tags, the class name and the instance; any
        // exception is printed so that super.onDestroyView still runs.
        try {
            HttpHelper.getInstance().cancel(getClass().getSimpleName());
            HttpHelper.getInstance().cancel(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * The empty view is built only once per view. Later calls return early and ignore any other view or
     * drawable passed. With a null view, setContentView is skipped. Both retry callbacks go to
     * onRetry.
     */
    protected void showEmptyView(View view, @DrawableRes int drawableResId) {
        if (emptyView != null) {
            return;
        }
        if (view == null) {
            com.banzhi.emptylibrary.ELoad.Builder b = new com.banzhi.emptylibrary.ELoad.Builder(getActivity());
            b.setEmptyView(new DrawableImageView(getActivity(), drawableResId));
            // The error state always uses the fixed network image, whatever drawableResId is
            // passed.
            b.setErrorView(new DrawableImageView(getActivity(), R.mipmap.ic_default_net));
            emptyView = b.build();
        } else {
            com.banzhi.emptylibrary.ELoad.Builder b = new com.banzhi.emptylibrary.ELoad.Builder(getActivity());
            b.setContentView(view);
            b.setEmptyView(new DrawableImageView(getActivity(), drawableResId));
            b.setErrorView(new DrawableImageView(getActivity(), R.mipmap.ic_default_net));
            emptyView = b.build();
        }
        emptyView.init(new com.banzhi.emptylibrary.interfaces.OnLayoutClickListener() {
            @Override
            public void onEmptyViewClick() {
                onRetry();
            }

            @Override
            public void onErrorViewClick() {
                onRetry();
            }
        });
    }

    /**
     * Runs when the empty or error view is tapped; the default does nothing, and subclasses
     * override it to reload.
     */
    public void onRetry() {

    }

    /**
     * Mapping of state codes: 0 shows the error view; 1 through 6 and 8 show the empty view; -1, 7
     * and any other value show the content. For example, setEmptyState(8) calls showEmpty. The
     * call does nothing until showEmptyView has built the view.
     */
    public void setEmptyState(int emptyState) {
        if (emptyView == null) return;
        switch (emptyState) {
            case -1:
                emptyView.showContent();
                break;
            case 0:
                emptyView.showError();
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                emptyView.showEmpty();
                break;
            case 7:
                emptyView.showContent();
                break;
            default:
                emptyView.showContent();
                break;
        }
    }

    public <T extends PullToRefreshBase> void setPullToRefresh(T pullToRefresh) {
        // The proxy flags (true, false) select only the header layout and (false, true) only the
        // footer; the header's pull label is not set here, so it keeps the library default.
        ILoadingLayout headerLoading = pullToRefresh.getLoadingLayoutProxy(true, false);
        headerLoading.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.loading));
        headerLoading.setReleaseLabel("松开刷新...");
        headerLoading.setRefreshingLabel("更新中...");

        // 设置上拉加载文本
        ILoadingLayout footerLoading = pullToRefresh.getLoadingLayoutProxy(false, true);
        footerLoading.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.loading));
        footerLoading.setPullLabel("上拉加载...");
        footerLoading.setReleaseLabel("松开加载...");
        footerLoading.setRefreshingLabel("加载中...");

        // Stored so onDestroyView can end a refresh that is still in progress.
        this.pullToRefresh = pullToRefresh;
    }


    public void dismissLoading() {
        ToastUtils.getInstance().dismissLoading();
    }

    /**
     * The cast is unchecked, so a wrong expected type fails with ClassCastException at the
     * caller's assignment; rootView must already be inflated.
     */
    public final <E extends View> E findView(int id) {
        return (E) rootView.findViewById(id);
    }

    public void showMessageDialog(Context context, String message) {
        // Any loading dialog already shown is dismissed first, so only one stays on screen.
        dismissLoading();
        ToastUtils.getInstance().showLoading(context, message);
    }

    /**
     * Returns false only when the JSON parses and has status "0" together with an info field,
     * after showing info as a toast. Unparsable text or a missing status or info field is caught
     * and yields true. Example: {"status":"0","info":"x"} toasts x and returns false;
     * {"status":"1","info":""} returns true.
     */
    public boolean handleResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            String info = jsonObject.getString("info");
            if ("0".equals(status)) {
                showToast(info);
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void showToast(String msg) {
        ToastUtils.getInstance().showText(getActivity(), msg);
    }

    public boolean hasPermissoins(String... permissons) {
        return EasyPermissions.hasPermissions(getActivity(), permissons);
    }

    /**
     * Stores the hint and permissions, then runs queryPermissionTask, which requests only if some
     * permission is still missing.
     */
    public void requestPermissions(String permissionHint, String... permissons) {
        this.permissionHint = permissionHint;
        this.permissions = permissons;
        queryPermissionTask();
    }

    /**
     * EasyPermissions calls this method again once every permission for request code 100 is
     * granted; at that point hasPermissoins is true, so no new request is made. An empty hint is
     * replaced by the default string resource.
     */
    @AfterPermissionGranted(100)
    public void queryPermissionTask() {
        if (TextUtils.isEmpty(permissionHint)) {
            permissionHint = getString(R.string.permission_hint_default);
        }
        if (!hasPermissoins(permissions)) {
            EasyPermissions.requestPermissions(this, permissionHint, 100, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> permissions) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> permissions) {
        // The settings dialog appears only when at least one permission was denied with "don't ask
        // again"; plain denials do nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, permissions)) {
            String hint = getPermissionMessage(permissions);
            new AppSettingsDialog.Builder(this).setTitle(getString(R.string.title_settings_dialog)).setRationale(getString(R.string.rationale_ask_again, hint)).build().show();
        }
    }

    /**
     * Returns the hint for the first permission in list order that matches a known one, and the
     * loop stops there. Example: [READ_CONTACTS, CAMERA] yields the camera hint. If nothing
     * matches, the hint stays empty.
     */
    private String getPermissionMessage(List<String> perms) {
        String hint = "";
        for (String perm : perms) {
            switch (perm) {
                case Manifest.permission.CAMERA:
                    hint = getString(R.string.toast_permission_camera);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    hint = getString(R.string.toast_permission_audio);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    hint = getString(R.string.toast_permission_storage);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    hint = getString(R.string.toast_permission_location);
                    break;
                case Manifest.permission.CALL_PHONE:
                    hint = getString(R.string.toast_permission_call);
                    break;
            }
            if (!TextUtils.isEmpty(hint)) {
                break;
            }
        }
        return hint;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what makes EasyPermissions invoke onPermissionsGranted,
        // onPermissionsDenied and the method annotated with request code 100.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Cached layout_default container. While it is null, the next showDefaultView call first hides
     * all seven images.
     */
    private View defaultView;

    /**
     * defaultKind picks one image: 0 net, 1 address, 2 order, 3 collection, 4 information, 5
     * notification, 6 shopping cart. -1 only drops the cached reference and leaves visibility
     * unchanged. Any other value hides the layout. view must contain layout_default, and image
     * clicks go to onClick.
     */
    protected void showDefaultView(int defaultKind, View view) {
        if (defaultKind == -1) {
            defaultView = null;
            return;
        }
        // Images are hidden only on the first call after a reset, so switching kinds without a
        // reset in between leaves the earlier image visible as well.
        if (defaultView == null) {
            defaultView = view.findViewById(R.id.layout_default);
            view.findViewById(R.id.iv_default_address).setVisibility(View.GONE);
            view.findViewById(R.id.iv_default_collection).setVisibility(View.GONE);
            view.findViewById(R.id.iv_default_information).setVisibility(View.GONE);
            view.findViewById(R.id.iv_default_net).setVisibility(View.GONE);
            view.findViewById(R.id.iv_default_notification).setVisibility(View.GONE);
            view.findViewById(R.id.iv_default_order).setVisibility(View.GONE);
            view.findViewById(R.id.iv_default_shopping_cart).setVisibility(View.GONE);
        }
        // The container is made visible before the switch, and the default branch hides it again
        // for unknown kinds.
        defaultView.setVisibility(View.VISIBLE);
        switch (defaultKind){
            case 1:
                view.findViewById(R.id.iv_default_address).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_default_address).setOnClickListener(this);
                break;
            case 3:
                view.findViewById(R.id.iv_default_collection).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_default_collection).setOnClickListener(this);
                break;
            case 4:
                view.findViewById(R.id.iv_default_information).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_default_information).setOnClickListener(this);
                break;
            case 0:
                view.findViewById(R.id.iv_default_net).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_default_net).setOnClickListener(this);
                break;
            case 5:
                view.findViewById(R.id.iv_default_notification).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_default_notification).setOnClickListener(this);
                break;
            case 2:
                view.findViewById(R.id.iv_default_order).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_default_order).setOnClickListener(this);
                break;
            case 6:
                view.findViewById(R.id.iv_default_shopping_cart).setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_default_shopping_cart).setOnClickListener(this);
                break;
            case -1:
                defaultView.setVisibility(View.GONE);
                defaultView = null;
                break;
            default:
                defaultView.setVisibility(View.GONE);
                defaultView = null;
                break;
        }
    }

}
