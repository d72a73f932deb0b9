/**
 * Stand-in for Baidu's BDAbstractLocationListener: receives the LocationClient's fixes.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
