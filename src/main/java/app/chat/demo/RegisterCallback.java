/*
 * Carries registerAndStartChat's launch arguments through registration. Both outcomes move to the
 * activity's UI thread. Success runs RegisterSuccessTask, and errors run RegisterErrorTask with
 * the code, which shows a toast and, for 203, also logs in. Progress is ignored.
 */
package app.chat.demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.hyphenate.helpdesk.callback.Callback;

final class RegisterCallback implements Callback {
    final Activity activity;
    final String account;
    final Bundle bundle;
    final boolean finishActivity;

    RegisterCallback(Activity activity, String account, Bundle bundle, boolean finishActivity) {
        this.activity = activity;
        this.account = account;
        this.bundle = bundle;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onError(int error, String errorMsg) {
        activity.runOnUiThread(new RegisterErrorTask(this, error));
    }

    @Override
    public void onSuccess() {
        Log.d("Chat", "demo register success");
        activity.runOnUiThread(new RegisterSuccessTask(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
