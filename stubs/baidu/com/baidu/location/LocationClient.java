/**
 * Stand-in for Baidu's LocationClient (there is no location hardware or Baidu server here). While
 * started it hands its listeners a BDLocation on the main thread, once or every scan span. The city
 * is the one the setting "baidu.location.city" (a system property a run or test sets) names at the
 * time of the fix; unset, the fix fails (type 62, no city).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String CITY_PROPERTY = "baidu.location.city";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation();
            String city = System.getProperty(CITY_PROPERTY);
            if (city == null || city.isEmpty()) {
                location.setLocType(BDLocation.TypeCriteriaException);
            } else {
                location.setLocType(BDLocation.TypeNetWorkLocation);
                location.setCity(city);
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }
}
