/*
 * Wraps one Baidu LocationClient for a caller. The constructor creates the client and gives it the
 * option from getDefaultOption. Callers then register listeners, call start to begin periodic
 * location requests and call stop to end them. setOption replaces the client's option and leaves
 * the client stopped. start and stop share one lock.
 */
package com.pelveren.fresh.utils.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 地图帮助类
 */
public class LocationHelper {

    /**
     * Guards creation, start and stop of client; registerListener, unregisterListener and
     * setOption run without it.
     */
    private Object lock = new Object();
    private LocationClient client = null;
    private LocationClientOption option;


    public LocationHelper(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }
    }


    /**
     * Returns false and registers nothing for a null listener; otherwise returns true.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 停止定位服务
     */
    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    /**
     * A started client is stopped before the new option is set and is not restarted here, so call
     * start afterwards to resume updates. A null option returns false and keeps the old one.
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            if (client.isStarted())
                client.stop();
            client.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void start() {
        synchronized (lock) {
            // Skips starting when the client is already running, so repeated calls do not start it
            // twice.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 通过编码方式设置默认的定位参数
     */
    public LocationClientOption getDefaultOption() {
        // Built once and cached in option, so later calls return the same object, and changes made
        // to it by a caller are shared.
        if (option == null) {
            option = new LocationClientOption();
            LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
            option.setLocationMode(tempMode);// 高精度模式
            String tempcoor = "bd09ll";
            option.setCoorType(tempcoor);// 返回的定位结果是百度经纬度
            int span = 3000;
            option.setScanSpan(span);// 设置发起定位请求的间隔时间为3000ms
            option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
            option.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述信息
            option.setNeedDeviceDirect(false);// 返回的定位结果不包含手机机头的方向
            option.setLocationNotify(false);// 设置是否当GPS有效时按照1S1次频率输出GPS结果
            option.setIgnoreKillProcess(true);// stop时不杀死定位进程
            option.setIsNeedLocationDescribe(true);// 位置描述
            option.setIsNeedLocationPoiList(true);// 附近poi
            option.SetIgnoreCacheException(false);// 收集CRASH信息
            option.setOpenGps(true);// 打开gps
            option.setIsNeedAltitude(false);// 不需要海拔信息
        }
        return option;
    }


}
