/**
 * Stand-in for AndroidPicker's County: a county of citys.json ({"areaId", "areaName"}).
 */
package cn.qqtheme.framework.entity;

public class County extends Area {
}
