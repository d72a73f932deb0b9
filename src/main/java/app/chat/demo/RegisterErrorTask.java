package app.chat.demo;

import android.widget.Toast;

import com.pelveren.fresh.R;

class RegisterErrorTask implements Runnable {
    final RegisterCallback registerCallback;
    final int code;

    RegisterErrorTask(RegisterCallback registerCallback, int code) {
        this.registerCallback = registerCallback;
        this.code = code;
    }

    @Override
    public void run() {
        // Each listed code shows its own string, and any unlisted code gets the generic
        // connect-failure text. Only 203, shown as user already exists, goes on to log in as that
        // existing account with the same launch arguments. Every other code ends the flow here.
        if (code == 2) {
            Toast.makeText(registerCallback.activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
        } else if (code == 203) {
            Toast.makeText(registerCallback.activity, R.string.user_already_exists, Toast.LENGTH_SHORT).show();
            DemoConstants.visitorAccount = registerCallback.account;
            ChatLauncher.loginAndStartChat(registerCallback.activity, registerCallback.bundle, registerCallback.finishActivity);
        } else if (code == 202) {
            Toast.makeText(registerCallback.activity, R.string.no_register_authority, Toast.LENGTH_SHORT).show();
        } else if (code == 205) {
            Toast.makeText(registerCallback.activity, R.string.illegal_user_name, Toast.LENGTH_SHORT).show();
        } else if (code == 208) {
            Toast.makeText(registerCallback.activity, R.string.register_user_fail, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(registerCallback.activity, R.string.connect_customer_services_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
