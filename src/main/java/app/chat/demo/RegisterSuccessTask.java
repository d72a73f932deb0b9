/*
 * Stores the registered account as visitorAccount before calling loginAndStartChat, so a non-empty
 * account passes that method's empty-account check.
 */
package app.chat.demo;

class RegisterSuccessTask implements Runnable {
    final RegisterCallback registerCallback;

    RegisterSuccessTask(RegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void run() {
        DemoConstants.visitorAccount = registerCallback.account;
        ChatLauncher.loginAndStartChat(registerCallback.activity, registerCallback.bundle, registerCallback.finishActivity);
    }
}
