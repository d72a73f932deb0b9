/**
 * Stand-in for Baidu's BDLocation: one location fix, its type code and the city it lies in.
 */
package com.baidu.location;

public class BDLocation {
    /** A fix from the network. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be made. */
    public static final int TypeCriteriaException = 62;

    private int locType;
    private String city;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    /** The city name, or null when the fix has none. */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
