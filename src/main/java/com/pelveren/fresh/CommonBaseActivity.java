/*
 * Wraps each subclass layout under a shared title bar and an optional status-bar strip, then
 * drives a fixed start-up sequence. onCreate builds the frame, inserts the layout from
 * getLayoutId, and binds views with ButterKnife. Only then does it call initParams, initListeners
 * and initData, so those hooks can use bound views. A single loading dialog is shared by
 * showLoading and dismissLoading.
 */
package com.pelveren.fresh;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pelveren.fresh.customsview.TitleLayout;
import com.pelveren.fresh.utils.DensityUtils2;
import com.pelveren.fresh.utils.dialog.LoadingDialog;

public abstract class CommonBaseActivity extends BaseActivity implements TitleLayout.OnTitleClickListener {

	/**
	 * 状态栏
	 */
	private LinearLayout statusBarLayout;

	/**
	 * 内容显示界面布局
	 */
	private FrameLayout contentLayout;


	protected TitleLayout titleLayout;
	private LoadingDialog loadingDialog;

	private void initLayout() {
		View view = View.inflate(this, R.layout.activity_common_base, null);
		statusBarLayout = view.findViewById(R.id.llayout_status);
		contentLayout = view.findViewById(R.id.llayout_content);
		titleLayout = view.findViewById(R.id.tl_title_layout);
		titleLayout.setLinearLeftImage(R.mipmap.back);
		titleLayout.setOnTitleClickListener(this);
		View child = View.inflate(this, getLayoutId(), null);
		contentLayout.addView(child);
		
		// setContentView has to come before ButterKnife.bind, otherwise the bound views would not
		// be found in the window.
		setContentView(view);
		// 设置默认的资源
		titleLayout.setBackgroundColor(getResources().getColor(R.color.mainStyle));
		// The status-bar strip starts hidden; a subclass calls setStatusBar(true, color) to show
		// it at the system status bar height.
		setStatusBar(false, getResources().getColor(R.color.mainStyle));
        ButterKnife.bind(this);
	}

	/**
	 * 设置是否显示状态栏及其颜色
	 */
	public void setStatusBar(boolean hasStatusBar, int statusBarColor) {
		if (hasStatusBar) {
			statusBarLayout.setVisibility(View.VISIBLE);
			statusBarLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils2.getStatusBarHeight(this)));
			statusBarLayout.setBackgroundColor(statusBarColor);
		} else {
			statusBarLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLeftClick() {
		// The left title icon is set to a back arrow in initLayout, so tapping it closes the
		// screen.
		finish();
	}

	@Override
	public void onRightClick() {

	}


	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next showLoading always builds a
		// fresh one.
		loadingDialog = null;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局，初始化参数
		initLayout();
		initParams();
		// 设置监听、绑定数据
		initListeners();
		initData();
	}

	protected abstract void initListeners();

	protected abstract int getLayoutId();

	protected abstract void initData();

	protected abstract void initParams();

	public void showLoading(Context context, String title) {
		// Any previous dialog is dismissed first, so at most one is on screen. A null or empty
		// title falls back to the default loading text.
		dismissLoading();
		LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
		builder.setShowMessage(true);
		builder.setCancelable(true);
		title = TextUtils.isEmpty(title) ? context.getString(R.string.text_loading) : title;
		builder.setMessage(title);
		builder.setCancelOutside(true);
		loadingDialog = builder.create();
		loadingDialog.show();
	}

}
