/*
 * Turns a package broadcast's action into a numeric code, then acts on that code. After a package
 * install, or after this app is replaced, it deletes downloaded installer files from
 * AppGlobals.appDirectory and shows a toast for each one deleted. The app's custom update action
 * forwards the same intent to UpdateService.
 */
package com.pelveren.fresh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.appUpdate.UpdateService;

import java.io.File;

public class UpdateAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions not listed keep -1 and reach the default branch, which does nothing.
        int code = -1;
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
                code = 0;
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                code = 1;
                break;
            case Intent.ACTION_PACKAGE_REPLACED:
                code = 2;
                break;
            case Intent.ACTION_MY_PACKAGE_REPLACED:
                code = 3;
                break;
            case "com.pelveren.freshshop.APP_UPDATE_ACTION":
                code = 4;
                break;
            default:
                break;
        }
        switch (code) {
            case 0://安装成功 删除安装包
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                deleteOldPackages(context);
                break;
            case 1://卸载安装包
            case 2://安装成功
                break;
            case 3://升级，删除安装包
                deleteOldPackages(context);
                break;
            case 4://开启更新服务
                // The received intent is reused, keeping its action and extras, but it is now
                // aimed explicitly at UpdateService.
                intent.setClass(context, UpdateService.class);
                context.startService(intent);
            default:
                break;
        }
    }

    private void deleteOldPackages(Context context) {
        File rootFile = new File(AppGlobals.appDirectory);

        File[] files = rootFile.listFiles();
        // listFiles gives null when the directory is missing or unreadable.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Matches the substring anywhere in the name, so for example "old_freshshop_v_2.apk"
            // is also deleted.
            if (file.getName().contains("freshshop_v_")) {
                if (file.delete()) {
                    ToastUtils.getInstance().showText(context, "安装包已删除");
                }
            }
        }
    }
}
