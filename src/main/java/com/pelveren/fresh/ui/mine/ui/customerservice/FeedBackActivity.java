/*
 * Feedback form that turns a subject and a body into a helpdesk leave-message ticket. Submitting
 * checks that both fields are non-blank and that the app user is logged in, and opens
 * LoginActivity if not. createLeaveMessage then needs the chat client signed in: ensureLogin logs
 * in with the app account and the visitor password and calls createLeaveMessage again on success.
 * A login error goes to registerChatUser, whose success loops back to ensureLogin. Once signed in,
 * the ticket is sent behind a loading dialog; success thanks the user and closes the screen, and
 * failure shows a toast.
 */
package com.pelveren.fresh.ui.mine.ui.customerservice;

import app.chat.demo.DemoConstants;
import app.chat.demo.util.ChatEventDispatcher;
import app.chat.demo.util.AppSettings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.domain.NewTicketBody;
import com.pelveren.fresh.R;
import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.ToastUtils;

public class FeedBackActivity extends BaseActivity {
    ImageView ivBackFeedback;
    EditText etThemeFeedback;
    EditText etContentFeedback;
    Button btnSubmitFeedback;

    /**
     * 点击提交按钮
     */
    private void submitFeedback() {
        // The trimmed check rejects input made only of spaces, so "  " gives the toast and nothing
        // is submitted.
        if (TextUtils.isEmpty(etThemeFeedback.getText().toString()) || TextUtils.isEmpty(etThemeFeedback.getText().toString().trim())) {
            showToast("请输入你要反馈的主题");
            return;
        }
        if (TextUtils.isEmpty(etContentFeedback.getText().toString()) || TextUtils.isEmpty(etContentFeedback.getText().toString().trim())) {
            showToast("请输入你要反馈的内容");
            return;
        }
        // loginBean supplies the account used as chat username and as ticket creator, so nothing
        // past this check runs without it.
        if (AppGlobals.loginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        createLeaveMessage();
    }

    //创建留言
    private void createLeaveMessage() {
        // This returns without sending a ticket, and ensureLogin's callbacks call this method
        // again once the chat login succeeds.
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            ensureLogin();
            return;
        }
        // The loading dialog opens only after login is confirmed, and both createLeaveMsg
        // callbacks dismiss it.
        ToastUtils.getInstance().showLoading(FeedBackActivity.this, null);
        // 创建留言的对象
        NewTicketBody body = new NewTicketBody();
        // 内容
        body.setContent(etContentFeedback.getText().toString());
        // 主题
        body.setSubject(etThemeFeedback.getText().toString());
        NewTicketBody.CreatorBean creatorBean = new NewTicketBody.CreatorBean();
        creatorBean.setEmail("");
        // The app account fills both the creator name and the phone, and the email is left empty.
        creatorBean.setName(AppGlobals.loginBean.getAccount());
        creatorBean.setPhone(AppGlobals.loginBean.getAccount());
        body.setCreator(creatorBean);
        //获取客户群
        String groupId = AppSettings.getInstance().getServiceGroupId();
        // groupId is read before reset() and tenantId after it, so moving reset() changes which
        // settings each read sees.
        AppSettings.getInstance().reset();
        String tenantId = AppSettings.getInstance().getTenantId();
        Gson gson = new Gson();
        // The ticket is sent as Gson JSON text, and each callback switches to the UI thread with
        // runOnUiThread before touching dialogs, toasts or finish.
        ChatClient.getInstance().leaveMsgManager().createLeaveMsg(gson.toJson(body).toString(), tenantId, groupId, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 取消等待框
                        ToastUtils.getInstance().dismissLoading();
                        // 通知客服，已经创建工单
                        ChatEventDispatcher.getInstance().dispatch("NewTicketEvent", null);
                        ToastUtils.getInstance().showText(FeedBackActivity.this, getString(R.string.toast_feedback_thanks));
                        // With a handler, the screen closes after 2000 ms through onHandleMessage,
                        // leaving time to read the thank-you toast. Otherwise it closes at once.
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(0, 2000);
                        } else {
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 取消等待框
                        ToastUtils.getInstance().dismissLoading();
                        showToast("提交反馈失败");
                    }
                });
            }
        });
    }

    /**
     * 确保已经登录客服帐户
     *
     * @return 如果用户已经登录返回true, 否则返回false
     */
    public boolean ensureLogin() {
        // This starts an asynchronous login and returns false at once, and the outcome arrives in
        // the callback; createLeaveMessage ignores the return value.
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            String username = AppGlobals.loginBean.getAccount();
            String password = DemoConstants.visitorPassword;
            ChatClient.getInstance().login(username, password, new com.hyphenate.helpdesk.callback.Callback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createLeaveMessage();
                        }
                    });
                }

                @Override
                public void onError(int i, String error) {
                    // Any login error moves on to registering the same username and password.
                    registerChatUser();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            return false;
        }
        return true;
    }
    /**
     * 注册客服用户
     */
    public void registerChatUser() {
        String username = AppGlobals.loginBean.getAccount();
        Logger.logDebug("devlog", username);
        String password = DemoConstants.visitorPassword;
        ChatClient.getInstance().register(username, password, new com.hyphenate.helpdesk.callback.Callback() {

            @Override
            public void onSuccess() {
                Log.d("Chat", "demo register success");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // After registering, login is tried again, and its success leads back into
                        // createLeaveMessage.
                        ensureLogin();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            // A failed registration ends the chain with a failure toast. No loading dialog is open
            // at this point.
            @Override
            public void onError(int error, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("提交反馈失败");
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // This prepares the handler that the success callback uses to delay finish by 2000 ms.
        initHandler();
    }

    /**
     * This is the target of both click listeners set by FeedBackActivity_ViewBinding, and ids
     * other than the two cases are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_feedback:
                finish();
                break;
            case R.id.btn_submit_feedback:
                submitFeedback();
                break;
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Any message finishes the screen; the only one sent here is message 0, delayed after a
        // successful submit.
        finish();
    }
}
