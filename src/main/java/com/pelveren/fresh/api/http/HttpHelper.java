/*
 * Sends the app's HTTP calls through OkHttpUtils and routes each result to a RequestListener. The
 * form, JSON and GET methods first normalize the URL. They prefix ApiUrls.baseUrl and fill a
 * trailing "?token=" with AppGlobals.token. The upload methods build their URL from the login
 * bean's token instead. Each success callback runs checkLoginExpired before handing the raw body
 * to the listener, so an expired session also sends the user to the login screen. Each failure
 * callback splits exceptions: network-level ones only show a toast, and others reach the listener
 * as one "url: ... error: ..." string.
 */
package com.pelveren.fresh.api.http;

import android.content.Intent;
import android.text.TextUtils;

import com.pelveren.fresh.MainApplication;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PrefsUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeoutException;

public class HttpHelper {

    /**
     * Single shared instance, created lazily by getInstance; volatile so the double-checked read
     * there sees a fully built object.
     */
    private static volatile HttpHelper instance;

    /**
     * Builds a plain GET call for an already complete URL; unlike get, it adds no base URL, token,
     * params or tag, and the caller must execute it.
     */
    public static RequestCall getRequest(String url) {
        return OkHttpUtils.get().url(url).build();
    }

    /**
     * Posts params as a form body. Example: a relative "api/cart?token=" becomes ApiUrls.baseUrl +
     * "api/cart?token=" + AppGlobals.token, while a URL that already contains baseUrl is not
     * prefixed again.
     */
    public void postForm(String url, Map<String, String> params, Object tag, final RequestListener listener) {
        if (!url.contains(ApiUrls.baseUrl)) {
            url = String.format("%s%s", ApiUrls.baseUrl, url);
        }
        if (url.endsWith("?token=")) {
            url = String.format("%s%s", url, AppGlobals.token);
        }
        // A null tag falls back to the final URL; any other tag is replaced by its class's simple
        // name, so cancel must be given that name string, not the original object.
        if (tag == null) {
            tag = url;
        } else {
            tag = (tag.getClass().getSimpleName());
        }
        OkHttpUtils.post().params(params).tag(tag).url(url).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response) {
                // Exceptions thrown by checkLoginExpired or by the listener are caught and only
                // printed, so they never reach OkHttpUtils.
                try {
                    // Runs before the listener so an expired-session reply clears login state
                    // first; the listener still receives the same body afterwards.
                    checkLoginExpired(response);
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                    Logger.logTrace("response" + ": " + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                try {
                    e.printStackTrace();
                    String message = e.getMessage();
                    // Unknown host, interruption, timeout and rejected execution count as no
                    // network: the user sees a toast and the listener gets no onError call at all.
                    if (e instanceof UnknownHostException || e instanceof
                            InterruptedException || e instanceof TimeoutException ||
                            e instanceof RejectedExecutionException) {
                        ToastUtils.getInstance().showError(MainApplication.getInstance(),
                                MainApplication.getInstance().getString(R.string.network_unavailable));
                    } else {
                        if (listener != null) {
                            // Other failures arrive as one string such as "url: <request URL>
                            // error: <message>"; a null exception message prints as "null".
                            listener.onError("url: " + request.urlString() + " error: " +
                                    message);
                        }
                    }
                    Logger.logTrace("request" + ": " + request.toString() + " Exception: " + e.getMessage());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Same URL prefixing and token filling as postForm, but params are serialized to JSON by
     * JsonUtils and sent as an application/json body, and the tag is passed through unchanged, so
     * cancel takes the same object.
     */
    public void postJson(String url, Map<String, Object> params, Object tag, final RequestListener listener) {
        if (!url.contains(ApiUrls.baseUrl)) {
            url = String.format("%s%s", ApiUrls.baseUrl, url);
        }
        String tokenUrl = url;
        if (tokenUrl.endsWith("?token=")) {
            tokenUrl = String.format("%s%s", tokenUrl, AppGlobals.token);
        }
        OkHttpUtils.postString().url(tokenUrl).tag(tag).content(JsonUtils.toJson(params)).mediaType
                (MediaType.parse
                        ("application/json; " +
                                "charset=utf-8")).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    checkLoginExpired(response);
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                    Logger.logTrace("response" + ": " + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Here the failure is logged before handling, so it is recorded even if the
                // handling below throws.
                Logger.logTrace("request" + ": " + request.toString() + " Exception: " + e.getMessage());
                try {
                    e.printStackTrace();
                    String message = e.getMessage();
                    if (e instanceof UnknownHostException ||
                            e instanceof InterruptedException || e instanceof TimeoutException ||
                            e instanceof RejectedExecutionException) {
                        ToastUtils.getInstance().showError(MainApplication.getInstance(),
                                MainApplication.getInstance().getString(R.string.network_unavailable));
                    } else {
                        if (listener != null) {
                            listener.onError("url: " + request.urlString() + " error: " + message);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Double-checked locking: the volatile field is read into a local once on the fast path and
     * re-read under the class lock, so only one instance is ever created.
     */
    public static HttpHelper getInstance() {
        HttpHelper $this = instance;
        if ($this == null) {
            synchronized (HttpHelper.class) {
                $this = instance;
                if ($this == null) {
                    instance = $this = new HttpHelper();
                }
            }
        }
        return $this;
    }

    /**
     * Status 100010 with a message clears the logged-in user and opens the login screen.
     */
    public static boolean checkLoginExpired(String response) {
        // Returns false when parsing yields null, and also when the status and info do not match
        // the expiry case below.
        BaseBean baseBean = JsonUtils.fromJsonOrNull(response, BaseBean.class);
        if (baseBean == null) {
            return false;
        }
        // Both checks must hold; a matching status with an empty info leaves the session untouched
        // and returns false.
        if (baseBean.getStatus() == 100010 && !TextUtils.isEmpty(baseBean.getInfo())) {
            // Token and login bean are cleared in memory and in preferences; a later "?token=" URL
            // formatted with the null token ends in "?token=null".
            AppGlobals.loginBean = null;
            AppGlobals.token = null;
            PrefsUtils.clearLoginBean(MainApplication.getInstance());
            // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK; together
            // with CLEAR_TASK it removes the current task's activities so the login screen is left
            // alone on the stack.
            MainApplication.getInstance().startActivity(new Intent(MainApplication.getInstance(),
                    LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            );
            return true;
        }
        return false;
    }

    public void get(String url, Map<String, String> params, Object tag, final RequestListener listener) {
        if (!url.contains("https://") && !url.contains("http://")) {
            url = String.format("%s%s", ApiUrls.baseUrl, url);
        }
        // Debug output of the position where "token=" last occurs in the URL, or -1 when it is
        // absent.
        Logger.logDebug("devuser", "" + url.lastIndexOf("token="));
        if (url.endsWith("?token=")) {
            url = String.format("%s%s", url, AppGlobals.token);
        }
        // When the URL already carries a token query, a "token" entry is dropped from params so it
        // is not sent twice; this mutates the caller's map.
        if (url.contains("?token") && params != null) {
            params.remove("token");
        }
        // The tag is passed through unchanged, so cancel takes the same object.
        OkHttpUtils.get().params(params).tag(tag).url(url).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    checkLoginExpired(response);
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                    Logger.logTrace("response" + ": " + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                try {
                    e.printStackTrace();
                    String message = e.getMessage();
                    if (e instanceof UnknownHostException ||
                            e instanceof InterruptedException || e instanceof TimeoutException ||
                            e instanceof RejectedExecutionException) {
                        ToastUtils.getInstance().showError(MainApplication.getInstance(),
                                MainApplication.getInstance().getString(R.string.network_unavailable));
                    } else {
                        if (listener != null) {
                            listener.onError("url: " + request.urlString() + " error: " +
                                    message);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                Logger.logTrace("request" + ": " + request.toString() + " Exception: " +
                        e.getMessage());
            }

        });
    }

    /**
     * Sends one file as multipart field "photo" to ApiUrls.vipApplyUpload. The token comes from
     * AppGlobals.loginBean rather than AppGlobals.token, so a logged-in bean must be present.
     */
    public void uploadPhoto(Object tag, File file, final RequestListener listener) {
        String url = ApiUrls.baseUrl + ApiUrls.vipApplyUpload + "?token=" + AppGlobals.loginBean
                .getToken();
        OkHttpUtils.post().tag(tag).url(url).addFile("photo", file.getName(), file).build().execute
                (new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        // Unlike postForm, postJson and get, neither success nor failure is
                        // written to the trace log here.
                        try {
                            checkLoginExpired(response);
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        try {
                            e.printStackTrace();
                            if (e instanceof UnknownHostException ||
                                    e instanceof InterruptedException ||
                                    e instanceof TimeoutException ||
                                    e instanceof RejectedExecutionException) {
                                ToastUtils.getInstance().showError(MainApplication
                                                .getInstance(),
                                        MainApplication.getInstance().getString
                                                (R.string.network_unavailable));
                            } else {
                                if (listener != null) {
                                    listener.onError("url: " + request.urlString() + " error: " +
                                            e.getMessage());
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The tag argument becomes the multipart field name for every image, not a request tag; the
     * request itself gets no tag. The token again comes from AppGlobals.loginBean.
     */
    public void uploadImages(String tag, List<String> images, final RequestListener listener) {
        String url = ApiUrls.baseUrl + "api/store/imgupload" + "?token=" + AppGlobals.loginBean
                .getToken();
        buildMultipart(url, tag, images).execute(new StringCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    checkLoginExpired(response);
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                try {
                    e.printStackTrace();
                    String message = e.getMessage();
                    if (e instanceof UnknownHostException ||
                            e instanceof InterruptedException || e instanceof
                            TimeoutException ||
                            e instanceof RejectedExecutionException) {
                        ToastUtils.getInstance().showError(MainApplication
                                        .getInstance(),
                                MainApplication.getInstance().getString
                                        (R.string.network_unavailable));
                    } else {
                        if (listener != null) {
                            listener.onError("url: " + request.urlString() + " error: " +
                                    message);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds each path under the same field name, using File.getName as the upload filename; an
     * empty list yields a form with no files.
     */
    private RequestCall buildMultipart(String apiUrl, String name, List<String> files) {
        PostFormBuilder builder = OkHttpUtils.post();
        for (String file : files) {
            File fileTemp = new File(file);
            builder.addFile(name, fileTemp.getName(), fileTemp);
        }
        return builder.url(apiUrl).build();
    }

    /**
     * Cancels requests whose tag equals the given one; postForm stores either the URL or a class
     * simple name, while get, postJson and uploadPhoto store the tag as passed.
     */
    public void cancel(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }
}
