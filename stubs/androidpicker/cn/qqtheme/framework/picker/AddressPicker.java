/**
 * Stand-in for AndroidPicker's AddressPicker: province, city and county columns in a dialog, each
 * following the one before; 确定 calls OnAddressPickListener (county null when it is hidden).
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds three NumberPicker columns from the province list when makeCenterView runs, seeding each
 * from the preselected names and refilling city and county from index 0 whenever an earlier column
 * changes. onSubmit then reads the chosen areas back through the column values, so makeCenterView
 * must have run first. The hide, weight and selection setters only store fields that
 * makeCenterView reads, so calling them afterwards leaves the shown columns unchanged.
 */
public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private float provinceWeight, cityWeight, countyWeight;
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private OnAddressPickListener listener;
    private NumberPicker provinceColumn, cityColumn, countyColumn;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /** Hidden: only the first province's cities are offered. */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setColumnWeight(float cityWeight, float countyWeight) {
        this.cityWeight = cityWeight;
        this.countyWeight = countyWeight;
    }

    public void setColumnWeight(float provinceWeight, float cityWeight, float countyWeight) {
        this.provinceWeight = provinceWeight;
        this.cityWeight = cityWeight;
        this.countyWeight = countyWeight;
    }

    /** Preselects by name; a name also matches an area whose name starts with it ("海南" for "海南省"). */
    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province == null ? "" : province;
        selectedCity = city == null ? "" : city;
        selectedCounty = county == null ? "" : county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        provinceColumn = addColumn(row, provinceWeight);
        cityColumn = addColumn(row, cityWeight);
        countyColumn = addColumn(row, countyWeight);
        provinceColumn.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyColumn.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        setValues(provinceColumn, names(provinces), hideProvince ? 0 : indexOf(provinces, selectedProvince));
        fillCities(indexOf(currentProvince().getCities(), selectedCity));
        fillCounties(indexOf(currentCity() == null ? new ArrayList<County>() : currentCity().getCounties(), selectedCounty));
        provinceColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(0);
                fillCounties(0);
            }
        });
        cityColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(0);
            }
        });
        return row;
    }

    private void fillCities(int index) {
        setValues(cityColumn, names(currentProvince().getCities()), index);
    }

    private void fillCounties(int index) {
        City city = currentCity();
        setValues(countyColumn, names(city == null ? new ArrayList<County>() : city.getCounties()), index);
    }

    private Province currentProvince() {
        return provinces.get(provinceColumn.getValue());
    }

    private City currentCity() {
        List<City> cities = currentProvince().getCities();
        return cities.isEmpty() ? null : cities.get(cityColumn.getValue());
    }

    @Override
    protected void onSubmit() {
        if (listener == null) {
            return;
        }
        City city = currentCity();
        County county = null;
        if (!hideCounty && city != null && !city.getCounties().isEmpty()) {
            county = city.getCounties().get(countyColumn.getValue());
        }
        listener.onAddressPicked(currentProvince(), city, county);
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        if (name.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < areas.size(); i++) {
            if (name.equals(areas.get(i).getAreaName())) {
                return i;
            }
        }
        for (int i = 0; i < areas.size(); i++) {
            String areaName = areas.get(i).getAreaName();
            if (areaName != null && areaName.startsWith(name)) {
                return i;
            }
        }
        return 0;
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
