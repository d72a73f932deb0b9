/**
 * Stand-in for JPush's JCommonService: the service the JPush SDK binds to keep its connection.
 * With no push connection here it offers no binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
