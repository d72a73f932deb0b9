/*
 * Fetches a JSON reply by HTTP GET and stores its "ip" string in AppGlobals.clientIp, which
 * payWithWeChat later sends as client_ip.
 */
package com.pelveren.fresh.utils;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;

public class IpFetcher {
    /**
     * On success, the "ip" field of the JSON reply replaces AppGlobals.clientIp. On a request error
     * the old value stays.
     */
    public static void fetchPublicIp() {
        // The endpoint can be replaced through the fresh.ipUrl system property; the URL itself
        // also serves as the request tag.
        String url = System.getProperty("fresh.ipUrl", "http://ip.chinaz.com/getip.aspx");
        HttpHelper.getInstance().get(url, Collections.EMPTY_MAP, url, new RequestListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    AppGlobals.clientIp = json.getString("ip");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String reason) {
                Logger.logDebug("zhangsan", reason);
            }
        });
    }
}
