package com.pelveren.fresh.ui.index.ui.choosecity.db;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Reads the city list from the asset "cities.json", a JSON array of {"name", "pinyin"} objects,
 * and keeps it sorted by pinyin. Letter sections of the chooser follow this order.
 */
public class CityDbHelper {

    private static final String ASSET_NAME = "cities.json";

    private final Context context;
    private List<City> cities;

    public CityDbHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Every city, sorted by pinyin. An unreadable asset gives an empty list.
     */
    public List<City> loadAllCities() {
        if (cities == null) {
            cities = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(readAsset());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    cities.add(new City(item.getString("name"), item.getString("pinyin")));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            Collections.sort(cities, new Comparator<City>() {
                @Override
                public int compare(City lhs, City rhs) {
                    return lhs.getPinyin().compareTo(rhs.getPinyin());
                }
            });
        }
        return new ArrayList<>(cities);
    }

    /**
     * Cities whose name contains the keyword, or whose pinyin starts with it (case ignored), e.g.
     * "三亚" and "san" both find 三亚市.
     */
    public List<City> searchCities(String keyword) {
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        List<City> result = new ArrayList<>();
        if (key.length() == 0) {
            return result;
        }
        for (City city : loadAllCities()) {
            if (city.getName().contains(key) || city.getPinyin().startsWith(key)) {
                result.add(city);
            }
        }
        return result;
    }

    private String readAsset() throws IOException {
        InputStream in = context.getAssets().open(ASSET_NAME);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
