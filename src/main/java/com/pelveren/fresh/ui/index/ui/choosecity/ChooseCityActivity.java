/*
 * Lets the user pick a city from a sectioned list, a search box, recent and hot city grids, or a
 * Baidu location fix, then writes the pick into AppGlobals.city (adding "市" when missing) and
 * finishes. onCreate runs bindViews, initLists and setListeners in that order: the first creates
 * the lists and database helpers that the second fills and hands to CityListAdapter. allCities
 * holds four fixed header rows ahead of the database cities, and list positions index straight
 * into it. The location state (locating, locateState, locatedCity) is written by
 * CityLocationListener and read when getView redraws the header row. Picks are stored in the
 * recentcity table, which loadRecentCities reads back.
 */
package com.pelveren.fresh.ui.index.ui.choosecity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.index.ui.choosecity.adapter.CityAdapter;
import com.pelveren.fresh.ui.index.ui.choosecity.adapter.CityNameAdapter;
import com.pelveren.fresh.ui.index.ui.choosecity.adapter.SearchCityAdapter;
import com.pelveren.fresh.ui.index.ui.choosecity.db.City;
import com.pelveren.fresh.ui.index.ui.choosecity.db.CityDbHelper;
import com.pelveren.fresh.ui.index.ui.choosecity.db.CityDbHelper2;
import com.pelveren.fresh.utils.ArrayUtils;
import com.pelveren.fresh.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/*****************************************************************************************************************
 * 选择城市activity
 */
public class ChooseCityActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * 城市列表相关变量
     */
    private ListView cityListView;      // 城市列表控件
    private ImageView backButton;       // 返回按钮
    private LocationClient locationClient;  // 百度定位客户端
    private CityLocationListener locationListener;  // 百度定位监听器

    /**
     * Built in bindAdapter; each location update re-sets it on cityListView to force the header
     * rows to redraw.
     */
    private BaseAdapter adapter;        // 城市列表适配器
    /**
     * Filled by the CityListAdapter constructor; indexed by list position and non-null only at
     * rows where a new section starts.
     */
    private String[] letters;           // 字母列表
    /**
     * Maps a section title to the first list index of that section; rebuilt by the CityListAdapter
     * constructor and read by LetterTouchListener.
     */
    private HashMap<String, Integer> letterPositions;   // 字母对应的位置映射

    /**
     * Indexes 0–3 are the fixed header entries, then the database cities; onScroll and the list
     * click handler index this list directly by list position.
     */
    private List<City> allCities;   // 所有城市列表
    private List<City> hotCities;   // 热门城市列表
    private List<City> dbCities;    // 数据库城市列表
    /**
     * At most three names, newest first, loaded once per activity.
     */
    private List<String> recentCities;  // 近期城市列表

    /**
     * Read by getView case 0 to choose what the location header row shows.
     */
    private int locateState = 1;    // 定位状态(1=正在定位、2=定位成功、3=定位失败)
    /**
     * True while the first fix is awaited; the listener drops every callback once this is false,
     * although the client reports repeatedly.
     */
    private boolean locating = false;   // 是否正在定位
    private String locatedCity; // 定位到的城市
    /**
     * Set when the user drags or flings and cleared by a letter touch, so that a programmatic jump
     * does not toast the section; it is not cleared when scrolling goes idle.
     */
    private boolean scrolling = false;  // 是否由用户滑动列表

    /**
     * 搜索相关变量
     */
    private ListView searchResultList;  // 搜索结果列表
    private SearchCityAdapter searchAdapter;  // 搜索结果适配器
    private EditText searchBox; // 搜索框
    private TextView noResultView;  // 无结果提示
    private List<City> searchResults;   // 搜索结果列表

    /**
     * 侧边字母导航栏
     */
    private MyLetterListView letterListView;

    /**
     * 数据库操作
     */
    private CityDbHelper cityDao;   // 城市数据库操作类
    /**
     * Used only for the recentcity table; cityDao serves the full city list and search.
     */
    private CityDbHelper2 dbHelper; // 数据库操作类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        // Must run first: initLists and setListeners use the views, lists and helpers created
        // here.
        bindViews();
        initLists();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when location never started, for example when permission was denied.
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code sent by requestLocationPermissions.
        if (requestCode == 100) {
            // 正常请求后果
            if (ArrayUtils.isAllZero(grantResults)) {
                startLocation();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Compares only the first character of each pinyin, so two cities sharing an initial, e.g.
     * "beijing" and "baoding", compare equal (0).
     */
    private Comparator comparator = new Comparator<City>() {
        /**
         * 按字母排序
         */
        @Override
        public int compare(City lhs, City rhs) {
            String a = lhs.getPinyin().substring(0, 1);
            String b = rhs.getPinyin().substring(0, 1);
            int flag = a.compareTo(b);
            if (flag == 0) {
                return a.compareTo(b);
            }
            return flag;
        }
    };

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Without this, layout-driven scroll callbacks would toast before the user touches the
        // list.
        if (!scrolling)
            return;

        String cityName = allCities.get(firstVisibleItem).getName();
        String pinyin = allCities.get(firstVisibleItem).getPinyin();
        // The first four rows are headers whose codes are digits, so their name ("定位", "最近", "热门",
        // "全部") is shown; other rows show the upper-cased first letter of their pinyin.
        String section = firstVisibleItem < 4 ? cityName : PinyinUtil.toPinyin(pinyin).substring(0, 1).toUpperCase();
        ToastUtils.getInstance().showText(ChooseCityActivity.this, section);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 1 is SCROLL_STATE_TOUCH_SCROLL and 2 is SCROLL_STATE_FLING; idle (0) leaves the flag as
        // it is.
        if (scrollState == 1 || scrollState == 2) {
            scrolling = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts only while a fix is still pending, since onStop stopped the client.
        if (locationClient != null && locating && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    protected void onStop() {
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onStop();
    }

    /**
     * 获取列表分组的标题
     */
    private String getSectionLetter(String city) {
        // Null or blank input gives "#". An initial Latin letter gives it in upper case ("beijing"
        // → "B"); the exact codes "0"–"3" give the header titles; anything else, such as another
        // digit or a Chinese character, gives "#".
        if (city == null) {
            return "#";
        }
        if (city.trim().length() == 0) {
            return "#";
        }
        char first = city.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(first + "").matches()) {
            return (first + "").toUpperCase();
        }else if(city.equals("0")){
            return "定位";
        }else if(city.equals("1")){
            return "最近";
        }else if(city.equals("2")){
            return "热门";
        }else if(city.equals("3")){
            return "全部";
        } else {
            return "#";
        }
    }

    /**
     * 初始化固定地址的方法
     */
    private void addFixedCities() {
        // The four placeholders take positions 0–3 so that getItemViewType can draw them as the
        // location, recent, hot and "all" rows; their codes "0"–"3" are what getSectionLetter
        // turns into the titles.
        City nowCity = new City("定位", "0");
        allCities.add(nowCity);
        City latestCity = new City("最近", "1");
        allCities.add(latestCity);
        City hotCity = new City("热门", "2");
        allCities.add(hotCity);
        City allCitys = new City("全部", "3");
        allCities.add(allCitys);
        // Section headers appear wherever the initial changes, so this list must come back grouped
        // by initial for each letter to appear only once.
        dbCities = cityDao.loadAllCities();
        allCities.addAll(dbCities);
    }

    /**
     * 加载最近  的地址
     */
    private void loadRecentCities() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // "limit 0, 3" means offset 0 and at most 3 rows, newest date first; column index 1 of
        // each row is read as the city name.
        Cursor cursor = db.rawQuery("select * from recentcity order by date desc limit 0, 3", null);
        while (cursor.moveToNext()) {
            recentCities.add(cursor.getString(1));
        }
        cursor.close();
        db.close();
    }


    /**
     * 启动定位的方法
     */
    private void startLocation() {
        // 创建定位客户端
        locationClient = new LocationClient(getApplicationContext());
        // 定位的状态监听
        locationListener = new CityLocationListener();
        // 注册定位状态监听
        locationClient.registerLocationListener(locationListener);

        // Also calls start(), so the client runs as soon as it is configured.
        configureLocationOption();

    }

    /**
     * Order matters: addFixedCities, initView and loadRecentCities fill the lists before
     * bindAdapter builds the adapter over them. locating is set before location can start, so the
     * first fix is accepted.
     */
    private void initLists() {
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        letterPositions = new HashMap<>();
        locating = true;
        locateState = 1;
        cityListView.setAdapter(adapter);
        cityListView.setOnScrollListener(this);
        // The adapter shares the searchResults list, so the text watcher refills that same list
        // and calls notifyDataSetChanged.
        searchAdapter = new SearchCityAdapter(this, searchResults);
        searchResultList.setAdapter(searchAdapter);
        addFixedCities();
        initView();
        loadRecentCities();
        bindAdapter(allCities, hotCities, recentCities);
        /**
         * 判断是否拥有定位权限，版本23以前是不需要申请权限的
         * 23版本以上，需要申请权限
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 需要安全验证 或者 自己申请
            checkLocationPermission(); //检查6.0定位权限
        } else {
            // 直接执行定位
            startLocation();
        }

    }

    private void setListeners() {
        // An empty query restores the letter bar and city list. Any other text queries cityDao on
        // each change, replacing the previous results.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据输入框输入值的改变来过滤搜索
                if (TextUtils.isEmpty(s.toString())) {
                    letterListView.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);
                    noResultView.setVisibility(View.GONE);
                } else {
                    searchResults.clear();
                    letterListView.setVisibility(View.GONE);
                    cityListView.setVisibility(View.GONE);

                    searchResults.addAll(cityDao.searchCities(s.toString()));
                    // No match shows the "no result" view in place of the list.
                    if (searchResults.size() <= 0) {
                        noResultView.setVisibility(View.VISIBLE);
                        searchResultList.setVisibility(View.GONE);
                    } else {
                        noResultView.setVisibility(View.GONE);
                        searchResultList.setVisibility(View.VISIBLE);
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 城市列表条目的点击监听
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows 0–3 are header widgets with their own click handling, so only database city
                // rows are picked here.
                if(position >= 4){
                    Toast.makeText(getApplicationContext(), allCities.get(position).getName(), Toast.LENGTH_SHORT).show();
                    String city = allCities.get(position).getName();
                    saveRecentCity(city);
                    // Adds "市" only when missing: "广州" becomes "广州市", while "上海市" stays as it is.
                    AppGlobals.city = city.contains("市") ? city : city + "市";
                    finish();
                }
            }
        });
        // 搜索结果条目的点击监听
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions here match searchResults because the search adapter is built over that
                // same list.
                String city = searchResults.get(position).getName();
                Toast.makeText(getApplicationContext(), city, Toast.LENGTH_SHORT).show();
                saveRecentCity(city);
                AppGlobals.city = city.contains("市") ? city : city + "市";
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Jumps the list to the first row of the touched section. Letters with no cities map to null
     * and are ignored. Clearing scrolling first keeps the jump from also toasting through
     * onScroll.
     */
    private class LetterTouchListener implements MyLetterListView.OnLetterChangedListener {

        @Override
        public void onLetterTouched(String s) {
            scrolling = false;
            if (letterPositions.get(s) != null) {
                int position = letterPositions.get(s);
                cityListView.setSelection(position);
                ToastUtils.getInstance().showText(getApplicationContext(), s);
            }
        }
    }

    /**
     * 配置定位的方法
     */

    private void configureLocationOption() {
        // 以下为定位的配置代码
        LocationClientOption option = new LocationClientOption();
        // Coordinates come in bd09ll, and the scan span asks for a new result every 1000 ms; only
        // the first one is used because of the locating flag.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        // 获取地址信息
        option.setIsNeedAddress(true);
        // 设置使用gps
        option.setOpenGps(true);

        option.setLocationNotify(true);
        // 需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        // 需要POI结果
        option.setIsNeedLocationPoiList(true);

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        // The client runs from here until onStop, onDestroy or a successful fix stops it.
        locationClient.start();
    }

    /**
     * 绑定所需要的控件
     */
    private void bindViews() {
        // The lists are created here once. Adapters keep these same references, so they must be
        // cleared and refilled, never reassigned.
        cityListView = (ListView) findViewById(R.id.list_view);
        backButton = (ImageView) findViewById(R.id.iv_back_chooscity);

        allCities = new ArrayList();
        hotCities = new ArrayList();
        searchResults = new ArrayList();
        recentCities = new ArrayList();

        searchResultList = (ListView) findViewById(R.id.search_result);
        searchBox = (EditText) findViewById(R.id.et_search_city);
        noResultView = (TextView) findViewById(R.id.tv_noresult);
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);

        cityDao = new CityDbHelper(this);
        dbHelper = new CityDbHelper2(this);
    }

    /**
     * 请求对应的权限
     */
    private void requestLocationPermissions() {
        // 无需显示权限说明时
        if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                || (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                || (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)))))) {
            // 申请授权。
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    100);
        }
    }

    /**
     * Deletes any row with the same name before inserting one with the current time in
     * milliseconds. This keeps a city listed once and moves it to the top of loadRecentCities'
     * newest-first order. The in-memory recentCities is not updated; each caller finishes the
     * activity straight after.
     */
    public void saveRecentCity(String city) {
        // 先查，如果有数据了就删除后再加
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from recentcity where name = ?", new String[]{city});
        if (cursor.getCount() > 0) {
            db.delete("recentcity", "name = ?", new String[]{city});
        }
        cursor.close();
        db.execSQL("insert into recentcity(name, date) values(?, ?)", new Object[]{city, System.currentTimeMillis()});
        db.close();

    }

    /**
     * Fills the hot city grid in display order; every entry carries the code "2".
     */
    public void initView() {
        City sanya = new City("三亚", "2");
        hotCities.add(sanya);
        City hainan = new City("海南", "2");
        hotCities.add(hainan);
        City guangzhou = new City("广州", "2");
        hotCities.add(guangzhou);
        City shenzhen = new City("深圳", "2");
        hotCities.add(shenzhen);
        City wuhan = new City("武汉", "2");
        hotCities.add(wuhan);
        City tianjin = new City("天津", "2");
        hotCities.add(tianjin);
        City xian = new City("西安", "2");
        hotCities.add(xian);
        City nanjing = new City("南京", "2");
        hotCities.add(nanjing);
        City hangzhou = new City("杭州", "2");
        hotCities.add(hangzhou);
        City chengdu = new City("成都", "2");
        hotCities.add(chengdu);
        City chongqing = new City("重庆", "2");
        hotCities.add(chongqing);
    }

    /**
     * 仅供6.0以上版本的定位的方法
     */
    public void checkLocationPermission() {
        int ACCESS_COARSE_LOCATION = ContextCompat.checkSelfPermission(ChooseCityActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(ChooseCityActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(ChooseCityActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int READ_PHONE_STATE = ContextCompat.checkSelfPermission(ChooseCityActivity.this,
                Manifest.permission.READ_PHONE_STATE);
        // 有授权
        if (PackageManager.PERMISSION_GRANTED == ACCESS_COARSE_LOCATION
                && PackageManager.PERMISSION_GRANTED == ACCESS_FINE_LOCATION
                && PackageManager.PERMISSION_GRANTED == WRITE_EXTERNAL_STORAGE
                && PackageManager.PERMISSION_GRANTED == READ_PHONE_STATE) {
            // 已授权，直接执行定位的方法
            startLocation();
        } else {
            // 请求授权
            requestLocationPermissions();
        }
    }

    /**
     * 列表适配器的方法
     */
    private void bindAdapter(List<City> cities, List<City> cities2, List<String> array) {

        adapter = new CityListAdapter(this, cities, cities2, array);
        cityListView.setAdapter(adapter);
    }

    /**
     * Uses five view types: 0 for the location header, 1 for the recent grid, 2 for the hot grid,
     * 3 for the "all" label and 4 for the city rows. Only type 4 reuses convertView through a
     * ViewHolder; the others inflate a new row on every call.
     */
    private class CityListAdapter extends BaseAdapter {
        private Context context;
        private List<City> cities;
        private LayoutInflater inflater;
        private List<String> recentCityList;
        private List<City> holder;

        /**
         * Replaces letterPositions. For example, row 0 (code "0") maps "定位" to 0; if rows 4 and 5
         * were "anqing" and "anshan" and row 6 "beijing", "A" would map to 4 and "B" to 6.
         */
        public CityListAdapter(Context ctx, List<City> cityList, List<City> list, List<String> recentCities) {
            inflater = LayoutInflater.from(ctx);
            cities = cityList;
            context = ctx;
            holder = list;
            recentCityList = recentCities;
            // 初始化字母位置，方便滑动
            letterPositions = new HashMap<>();
            letters = new String[cityList.size()];
            for (int i = 0; i < cityList.size(); i++) {
                String letter = getSectionLetter(cityList.get(i).getPinyin());
                // getSectionLetter never returns " ", so row 0 always starts a section.
                String previousLetter = i - 1 >= 0 ? getSectionLetter(cityList.get(i - 1).getPinyin()) : " ";
                if (!previousLetter.equals(letter)) {
                    String currentLetter = getSectionLetter(cityList.get(i).getPinyin());
                    // If an initial turns up again later in an ungrouped list, this overwrites the
                    // entry with the later index.
                    letterPositions.put(currentLetter, i);
                    letters[i] = currentLetter;
                }
            }
        }


        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0–3 get their own types and every later row gets 4; position 5, for
            // example, gives 4.
            return position < 4 ? position : 4;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.frist_list_item, null);
                    final TextView cityName = (TextView) convertView.findViewById(R.id.lng_city);
                    TextView hint = (TextView) convertView.findViewById(R.id.locateHint);

                    //locateState: 1 正在定位，2 定位成功 ，3 定位失败
                    cityName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A successful fix picks the located city. After a failure the same
                            // view acts as "retry": it resets the state to 1, redraws, and
                            // restarts the client with locating set again so the next fix is
                            // accepted.
                            if (locateState == 2) {
                                Toast.makeText(getApplicationContext(), cityName.getText().toString(), Toast.LENGTH_SHORT).show();
                                AppGlobals.city = locatedCity.contains("市") ? locatedCity : locatedCity + "市";
                                finish();
                            } else if (locateState == 3) {
                                locateState = 1;
                                cityListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                locationClient.stop();
                                locating = true;
                                locatedCity = "";
                                locationClient.restart();
                            }
                        }
                    });
                    ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.pbLocate);
                    if (locateState == 1) {
                        hint.setText("正在定位");
                        cityName.setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);
                    } else if (locateState == 2) {
                        hint.setText("当前定位城市");
                        cityName.setVisibility(View.VISIBLE);
                        cityName.setText(locatedCity);
                        // Once a city is shown, further updates are stopped.
                        locationClient.stop();
                        pb.setVisibility(View.GONE);
                    } else if (locateState == 3) {
                        hint.setText("未定位到城市,请选择");
                        cityName.setVisibility(View.VISIBLE);
                        cityName.setText("重新选择");
                        pb.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.recent_city, null);
                    GridView gridView = (GridView) convertView.findViewById(R.id.recent_city);
                    // Tapping an item here sets AppGlobals.city without calling saveRecentCity.
                    gridView.setAdapter(new CityNameAdapter(this.context, recentCityList));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // recentCities is the same list the grid adapter was given, so
                            // positions line up.
                            Toast.makeText(getApplicationContext(), recentCities.get(position), Toast.LENGTH_SHORT).show();
                            String cityName = recentCities.get(position);
                            AppGlobals.city = cityName.contains("市") ? cityName : cityName + "市";
                            finish();
                        }
                    });

                    TextView hint2 = (TextView) convertView.findViewById(R.id.recentHint);
                    hint2.setText("最近访问的城市");
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.recent_city, null);
                    GridView gridView2 = (GridView) convertView.findViewById(R.id.recent_city);
                    gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Toast.makeText(getApplicationContext(), hotCities.get(position).getName(), Toast.LENGTH_SHORT).show();
                            saveRecentCity(hotCities.get(position).getName());
                            String cityName = hotCities.get(position).getName();
                            AppGlobals.city = cityName.contains("市") ? cityName : cityName + "市";
                            finish();
                        }
                    });

                    // holder is the hotCities list passed in through bindAdapter, so grid
                    // positions match hotCities indexes.
                    gridView2.setAdapter(new CityAdapter(this.context, holder));

                    TextView hint3 = (TextView) convertView.findViewById(R.id.recentHint);
                    hint3.setText("热门城市");


                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.total_item, null);
                    break;
                case 4:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.list_item, null);
                        viewHolder = new ViewHolder();
                        viewHolder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
                        viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }

                    // Type 4 only occurs at position 4 or later, so position - 1 is always valid.
                    // At position 4 the previous row is the "全部" header (code "3"), so the first
                    // city row always shows its letter.
                    if (position >= 1) {
                        viewHolder.nameView.setText(cities.get(position).getName());
                        String currentLetter = getSectionLetter(cities.get(position).getPinyin());
                        String previouslyLetter = getSectionLetter(cities.get(position - 1).getPinyin());
                        if (!previouslyLetter.equals(currentLetter)) {
                            viewHolder.alphaView.setVisibility(View.VISIBLE);
                            viewHolder.alphaView.setText(currentLetter);
                        } else {
                            viewHolder.alphaView.setVisibility(View.GONE);
                        }
                    }

                    break;
                default:
                    break;
            }
            return convertView;
        }

        private class ViewHolder {
            TextView alphaView;
            TextView nameView;
        }
    }

    public class CityLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Drops every callback after the first, because the scan span keeps delivering
            // results.
            if (!locating) {
                return;
            }

            locating = false;
            // A null city marks failure (state 3); the header then offers a retry.
            if (location.getCity() == null) {
                locateState = 3;
                cityListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                return;
            }
            // Drops the last character of the city name, e.g. "广州市" → "广州", which the "市" check on
            // the next line adds back.
            locatedCity = location.getCity().substring(0, location.getCity().length() - 1);
            // The global city is set as soon as a fix arrives, even before the user taps the
            // located city.
            AppGlobals.city = locatedCity.contains("市") ? locatedCity : locatedCity + "市";
            locateState = 2;
            cityListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

}
