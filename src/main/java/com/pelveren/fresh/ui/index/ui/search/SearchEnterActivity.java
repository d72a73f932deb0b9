/*
 * Shows the search results passed in the launching Intent and lets the user switch between a list
 * and a grid layout, open a product, pick a sort option from a drop-down popup, and mark sale
 * attributes in a side drawer. onCreate runs its setup in a fixed order. Views are found first,
 * then the shared searchResults list goes to both adapters, then the drawer header and its
 * attribute data are built, and the item listeners come last because they need the adapters. The
 * list and the grid read the same searchResults list, so a position from either view indexes the
 * same product. Checkbox changes and clicks come back to this activity through onCheckedChanged
 * and onClick.
 */
package com.pelveren.fresh.ui.index.ui.search;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.ui.choosecity.MyGridView;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.adapter.ProductGridAdapter2;
import com.pelveren.fresh.ui.index.adapter.ProductListAdapter;
import com.pelveren.fresh.ui.index.adapter.SaleAttributeAdapter;
import com.pelveren.fresh.ui.index.adapter.SaleAttributeNameAdapter;
import com.pelveren.fresh.ui.index.adapter.SortOptionAdapter;
import com.pelveren.fresh.ui.index.bean.SaleAttributeBean;
import com.pelveren.fresh.ui.index.bean.SaleAttributeNameBean;
import com.pelveren.fresh.ui.index.bean.SearchResult;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.utils.callback.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchEnterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ImageView ivBack;
    private TextView tvSearch;
    private ListView listView;
    private GridView gridView;
    private CheckBox cbFilterStock;
    private CheckBox cbFilterSort;
    private CheckBox cbFilterThird;
    private CheckBox cbFilterFourth;
    private CheckBox cbFilterFifth;
    private PopupWindow sortPopup;
    private ProductListAdapter listAdapter;
    private ProductGridAdapter2 gridAdapter;
    /**
     * Each of these labels becomes one SaleAttributeBean in initFilterData, in array order, and
     * the beans fill the grid in the drawer header.
     */
    private String[] saleAttrValues = {"仅看有货", "促销", "手机专享"};
    private List<SaleAttributeBean> saleAttrs;
    private List<SaleAttributeNameBean> saleAttrNames;
    private SaleAttributeNameAdapter attrNameAdapter;
    private MyGridView attrGrid;
    private ListView selectionList;
    private TextView resetButton;
    private TextView sureButton;
    private SaleAttributeAdapter saleAttrAdapter;

    /**
     * Shared by both adapters and both item listeners; initView makes sure it is never null, so
     * those listeners can index it directly.
     */
    private List<SearchResult.SearchBean> searchResults;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_enter);
        initViews();
        initView();
        initFilterHeader();
        initFilterData();
        initItemListeners();
    }

    /**
     * The drawer is locked closed in initViews. drawerView hosts the attribute list and the reset
     * and confirm buttons that initFilterHeader looks up.
     */
    private DrawerLayout drawerLayout;
    private View drawerView;

    private void initViews() {
        ivBack = (ImageView) findView(R.id.iv_back);
        cbFilterStock = (CheckBox) findView(R.id.cb);
        cbFilterSort = (CheckBox) findView(R.id.cb1);
        cbFilterThird = (CheckBox) findView(R.id.cb2);
        cbFilterFourth = (CheckBox) findView(R.id.cb3);
        cbFilterFifth = (CheckBox) findView(R.id.cb4);
        drawerView = findView(R.id.drawerview);
        listView = (ListView) findView(R.id.listview);
        gridView = (GridView) findView(R.id.gridview);
        tvSearch = (TextView) findView(R.id.tv_seac);
        // The query text from the "search" extra is only displayed here. Tapping it returns to
        // SearchActivity instead of editing in place.
        String search = getIntent().getStringExtra("search");
        tvSearch.setText(search);
        drawerLayout = (DrawerLayout) findView(R.id.drawerlayout);
        // LOCK_MODE_LOCKED_CLOSED stops swipe gestures from opening the drawer, and nothing in
        // this class opens it programmatically.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        cbFilterStock.setOnCheckedChangeListener(this);
        cbFilterSort.setOnCheckedChangeListener(this);
        cbFilterThird.setOnCheckedChangeListener(this);
        cbFilterFourth.setOnCheckedChangeListener(this);
        cbFilterFifth.setOnCheckedChangeListener(this);
        tvSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // This must come after the listener registration above. Checking cb fires
        // onCheckedChanged, which hides the list and shows the grid, so the screen starts in grid
        // mode. Moved earlier, no callback would run.
        cbFilterStock.setChecked(true);
    }

    private void initView() {
        // Unchecked cast of the "data" extra. A missing extra becomes an empty list, so the
        // adapters and click listeners never receive null.
        searchResults= (List<SearchResult.SearchBean>) getIntent().getSerializableExtra("data");
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }
        listAdapter = new ProductListAdapter(searchResults, this);
        listView.setAdapter(listAdapter);
        gridAdapter = new ProductGridAdapter2(this, searchResults);
        gridView.setAdapter(gridAdapter);
    }


    /**
     * Must run before initFilterData calls setAdapter on selectionList, because ListView on older
     * Android versions rejects addHeaderView once an adapter is set.
     */
    private void initFilterHeader() {
        View head = LayoutInflater.from(this).inflate(R.layout.head_list_filter_attr, null);
        attrGrid = (MyGridView) head.findViewById(R.id.yuguo_service);
        selectionList = (ListView) drawerView.findViewById(R.id.selection_list);
        resetButton = (TextView) drawerView.findViewById(R.id.filter_reset);
        sureButton = (TextView) drawerView.findViewById(R.id.filter_sure);
        selectionList.addHeaderView(head);
    }

    private void initFilterData() {
        saleAttrs = new ArrayList<SaleAttributeBean>();
        for (int i = 0; i < saleAttrValues.length; i++) {
            SaleAttributeBean bean = new SaleAttributeBean();
            bean.setValue(saleAttrValues[i]);
            saleAttrs.add(bean);
        }
        saleAttrAdapter = new SaleAttributeAdapter(this);
        attrGrid.setAdapter(saleAttrAdapter);
        saleAttrAdapter.setAttributes(true, saleAttrs);
        attrGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the tapped bean is toggled and every other bean is cleared.
                // With item 0 checked, tapping item 2 leaves only item 2 checked, and tapping item
                // 2 again leaves none checked.
                saleAttrs.get(position).setChecked(!saleAttrs.get(position).isChecked());
                for (int i=0;i<saleAttrs.size();i++){
                    if(i!=position){
                        saleAttrs.get(i).setChecked(false);
                    }
                }
                saleAttrAdapter.setAttributes(true, saleAttrs);
            }
        });
        // attrNameAdapter keeps this list object, so parseSaleAttributes changes it in place and
        // notifies the adapter instead of replacing it.
        saleAttrNames = new ArrayList<SaleAttributeNameBean>();
        attrNameAdapter = new SaleAttributeNameAdapter(this,saleAttrNames);
        selectionList.setAdapter(attrNameAdapter);
        JSONArray salrAttr = null;
        // Any JSONException from building or parsing the array is caught and printed here. Setup
        // continues, and the drawer shows whatever saleAttrNames holds.
        try {
            salrAttr = new JSONArray("");
            parseSaleAttributes(salrAttr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears every value under every attribute name but leaves each name's
                // nameIsChecked flag as it is.
                for (int i=0;i<saleAttrNames.size();i++){
                    for (int j=0;j<saleAttrNames.get(i).getSaleVo().size();j++){
                        saleAttrNames.get(i).getSaleVo().get(j).setChecked(false);
                    }
                }
                attrNameAdapter.notifyDataSetChanged();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s="";
                for (int i=0;i<saleAttrNames.size();i++){
                    for (int j=0;j<saleAttrNames.get(i).getSaleVo().size();j++){
                        if(saleAttrNames.get(i).getSaleVo().get(j).isChecked()){
                            s+=saleAttrNames.get(i).getSaleVo().get(j).getValue();
                        }
                    }
                }
            }
        });

    }

    /**
     * Expects an array of objects, each with "name" and a "saleVo" array whose objects carry
     * "goods", "value", "goodsAndValId" and "checkStatus". Only a checkStatus of exactly "1" marks
     * a value checked. A missing key makes getString throw. Because the list is cleared first, a
     * failure partway leaves only the entries parsed before it, and the adapter is not notified.
     */
    private void parseSaleAttributes(JSONArray salrAttr) throws JSONException {
        saleAttrNames.clear();
        for (int i = 0; i < salrAttr.length(); i++) {
            SaleAttributeNameBean bean=new SaleAttributeNameBean();
            // opt returns a plain Object. An element that is not a JSON object fails this cast
            // with a ClassCastException, which the caller's JSONException catch does not cover.
            JSONObject jo = (JSONObject) salrAttr.opt(i);
            bean.setName(jo.getString("name"));
            List<SaleAttributeBean> list=new ArrayList<>();
            JSONArray values = jo.getJSONArray("saleVo");
            for (int j = 0; j < values.length(); j++) {
                JSONObject joo = values.getJSONObject(j);
                SaleAttributeBean b = new SaleAttributeBean();
                b.setGoods(joo.getString("goods"));
                b.setValue(joo.getString("value"));
                b.setGoodsAndValId(joo.getString("goodsAndValId"));
                if("1".equals(joo.getString("checkStatus"))){
                    b.setChecked(true);
                }else{
                    b.setChecked(false);
                }
                list.add(b);
            }
            bean.setSaleVo(list);
            // Every name starts unselected, whatever the check states of its values.
            bean.setNameIsChecked(false);
            saleAttrNames.add(bean);
        }
        attrNameAdapter.notifyDataSetChanged();
    }


    private void initItemListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into searchResults because listView has no header
                // views. The product id goes to GoodsDetailActivity under "goodsId".
                startActivity(new Intent(SearchEnterActivity.this, GoodsDetailActivity.class).putExtra("goodsId",searchResults.get(position).getId()));
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(SearchEnterActivity.this, GoodsDetailActivity.class).putExtra("goodsId",searchResults.get(position).getId()));
            }
        });
        listAdapter.setListener(new DownloadCallback() {
            @Override
            public void onResult(int outerId, int innerId, String value) {

            }

            @Override
            public void onComplete(String result) {

            }
        });
        gridAdapter.setListener(new DownloadCallback() {
            @Override
            public void onResult(int outerId, int innerId, String value) {

            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    /**
     * cb switches layouts: checked shows the grid, unchecked shows the list. Every change of cb1,
     * checked or unchecked, toggles the sort popup. cb2 to cb4 are registered but have no case, so
     * their changes do nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb:
                if (isChecked) {
                    listView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }
                break;
            case R.id.cb1:
                showSortPopup(buttonView);
                break;
        }
    }

    /**
     * Refilled with the same three options each time the sort popup opens.
     */
    private List<String> sortOptions = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back starts MainActivity explicitly before finishing, rather than only popping
                // this screen.
                startActivity(new Intent(SearchEnterActivity.this,MainActivity.class));
                finish();
                break;
            case R.id.tv_seac:
                startActivity(new Intent(SearchEnterActivity.this,SearchActivity.class));
                finish();
                break;
        }
    }

    /**
     * Toggles the popup. If it is showing, it is only dismissed. Otherwise the content is inflated
     * again and shown below the anchor. The PopupWindow object is created once and reused, but
     * each opening gets a new content view and a new SortOptionAdapter.
     */
    private void showSortPopup(View view) {
        // Clearing first keeps the list at three options instead of growing by three on every
        // opening.
        sortOptions.clear();
        if (sortPopup == null) {
            sortPopup = new PopupWindow(this);
        }
        View root = null;
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        } else {
            root = LayoutInflater.from(this).inflate(R.layout.pop_zonghe, null);
            // This local listView hides the activity's result list field inside this block.
            ListView listView = (ListView) root.findViewById(R.id.listview);
            sortOptions.add("综合排序");
            sortOptions.add("新品优先");
            sortOptions.add("评论数从高到低");
            final SortOptionAdapter sortAdapter = new SortOptionAdapter(sortOptions, this);
            listView.setAdapter(sortAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing an option only marks its index in the adapter and redraws the rows;
                    // the popup stays open and the results are not re-sorted here.
                    sortAdapter.setSelectedIndex(position);
                    sortAdapter.notifyDataSetChanged();
                }
            });
            // The view with id "view" acts as a tap area that dismisses the popup (see its
            // listener below).
            View empty = root.findViewById(R.id.view);
            sortPopup.setContentView(root);
            sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setTouchable(true);
            // A non-null background is set alongside setOutsideTouchable(true), because on older
            // Android versions a PopupWindow dismisses on an outside touch only when it has a
            // background.
            sortPopup.setBackgroundDrawable(new ColorDrawable());
            // Full width and wrap-content height, dropped one pixel below the sort checkbox.
            sortPopup.showAsDropDown(view, 0, 1);
            sortPopup.setAnimationStyle(R.style.mypopwindow_anim_style_top);

            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPopup.dismiss();
                }
            });

        }

    }

}
