/*
 * IntentService that runs the app-wide SDK setup on its worker thread. In order, it starts the
 * customer-service helper and logs in the chat user, registers the Glide-based image loader, then
 * initializes JPush, crash reporting, LeakCanary, MobSDK and the map SDK. All steps run again for
 * each intent delivered. JPush setup writes AppGlobals.pushRegistrationId, which MyReceiver also
 * updates.
 */
package com.pelveren.fresh.service;

import app.chat.demo.ChatLauncher;
import app.chat.demo.DemoConstants;
import app.chat.demo.DemoHelper;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.pelveren.fresh.MainApplication;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PrefsUtils;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;
import com.mob.MobSDK;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 此类应进行,全局变量,第三方内存泄露监听,接口开放适配,环信客服
 * <p> 全局接口初始化</p>
 */
public class StartService extends IntentService {
    public StartService() {
        // The name is used for the service's worker thread.
        super("StartService");
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The timing covers only the customer-service setup, init plus the login in initChat.
        long  startTime = System.currentTimeMillis();
        DemoHelper.getInstance().init(getApplicationContext());
        initChat();
        long  endTime = System.currentTimeMillis();
        // The elapsed value is endTime minus startTime in milliseconds; the trailing timestamp is
        // a fresh reading, not endTime.
        Logger.logError("客服初始化", "耗费时间: " + (endTime - startTime) + "当前时间："+System.currentTimeMillis());
        //注册使用自己实现 ImageLoader 图片框架 插件
        ImageLoaderProxy.getInstance()
                .setLoader(new GlideImageLoader2());
        initJPush();
        initBugly();
        installLeakCanary();
        MobSDK.init(getApplicationContext());
        // 定位 相关
        SDKInitializer.initialize(getApplicationContext());
    }


    private void initBugly() {
        // Bugly debug logging follows MainApplication.debugEnabled, the same flag that drives
        // JPush's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", MainApplication.debugEnabled);
    }

    private void initJPush() {
         /* JPush相关 */
        // 设置开启日志
        JPushInterface.setDebugMode(MainApplication.debugEnabled);
        // 初始化 JPush
        JPushInterface.init(getApplicationContext());

        // Read right after init; the registration broadcast handled in MyReceiver later writes the
        // same field.
        AppGlobals.pushRegistrationId = JPushInterface.getRegistrationID(getApplicationContext());
        Logger.logError("jpush", "极光ID： " + AppGlobals.pushRegistrationId);
    }

    private void initChat() {
        // The username saved in preferences becomes the visitor account before the demo login
        // runs.
        DemoConstants.visitorAccount = PrefsUtils.getString(this, "username");
        ChatLauncher.loginDemoUser(null);

    }

    /**
     * In LeakCanary's own analyzer process this installs nothing and returns the disabled watcher;
     * otherwise it installs on the application.
     */
    protected RefWatcher installLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(getApplicationContext())) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return RefWatcher.DISABLED;
        }
        return LeakCanary.install(getApplication());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
