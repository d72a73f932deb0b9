/**
 * Stand-in for AndroidPicker's area entity: an id and a name, as in the app's citys.json.
 */
package cn.qqtheme.framework.entity;

import java.io.Serializable;

public abstract class Area implements Serializable {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
