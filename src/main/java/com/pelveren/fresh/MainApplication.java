/*
 * Application entry point that runs one-time setup only in the app's main process. onCreate calls
 * initApp, which looks up the current process name and returns early unless it matches the package
 * name. Otherwise it reads the debug flag from manifest metadata, uses that flag to choose logging
 * and the API base URL, starts a service and builds the location helper. The static instance is
 * assigned only after initApp, so getInstance returns null during that setup.
 */
package com.pelveren.fresh;

import app.chat.demo.util.AppSettings;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.service.StartService;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.location.LocationHelper;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.List;

public class MainApplication extends Application {
	private static MainApplication instance = null;
	public static boolean debugEnabled = false;
	private LocationHelper serviceManager;

	public static MainApplication getInstance() {
		return instance;
	}

	private void initApp() {
		String processName = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			processName = Application.getProcessName();
		} else {
			processName = getProcessNameByPid(this, android.os.Process.myPid());
		}
		Log.d("进程名", "" + processName);
		// If the process name cannot be found, setup still runs, just as it does for the main
		// process.
		if (!TextUtils.isEmpty(processName) && !getPackageName().equals(processName)) {
			return;
		}
		// Must run before the lines below, which all read debugEnabled.
		loadDebugFlag();
		AppSettings.init(this);

		Logger.enabled = debugEnabled;
		startService(new Intent(this, StartService.class));
		// A "fresh.baseUrl" system property overrides the URL; otherwise the debug flag picks one
		// of two hosts.
		ApiUrls.baseUrl = System.getProperty("fresh.baseUrl",
				debugEnabled ? "https://api.shop.example/" : "https://admin.shop.example/");
		serviceManager = new LocationHelper(getApplicationContext());
		serviceManager.setOption(serviceManager.getDefaultOption());
	}

	/**
	 * 从清单文件中获取调试标识
	 */
	private void loadDebugFlag() {
		try {
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Only a value of exactly 1 enables debug; a missing key counts as 0.
			int debug = applicationInfo.metaData.getInt("Debug.enable", 0);
			debugEnabled = (debug == 1);
			Log.d("MyApplication", "Logs.enable = " + debug + debugEnabled);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 定位管理器
	 */
	public LocationHelper getServiceManager() {
		return serviceManager;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed here, before onCreate, so classes from secondary dex files are available
		// during setup.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initApp();
		instance = this;
		//记录Application开始启动的时间
		Logger.logError("客服初始化", "APP启动时间: " + System.currentTimeMillis());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ImageLoaderProxy.getInstance().clearMemoryCache(this);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		ImageLoaderProxy.getInstance().trimMemory(this, level);
	}

	public static String getProcessNameByPid(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
		// Returns null when the list is empty or when no entry has this pid.
		if (processList != null && !processList.isEmpty()) {
			for (ActivityManager.RunningAppProcessInfo aProcessList : processList) {
				if (aProcessList.pid == pid) {
					return aProcessList.processName;
				}
			}
		}
		return null;
	}
}
