/*
 * Drives the search screen. Each non-empty edit of the input posts the text to the
 * associative-search endpoint and shows the suggestions in a ListView. Hot words are fetched once
 * at start, and stored history is read from SearchHistoryDao; both are shown as tag flows. Tapping
 * a suggestion, hot word or history tag, the action button, or the keyboard send key calls search.
 * search posts the title, an optional store id and the city, and on a non-empty result opens
 * SearchEnterActivity and finishes. onCreate builds the DAO before initView reads history, and
 * binds views before initView and bindListeners use them.
 */
package com.pelveren.fresh.ui.index.ui.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.search.SearchHistoryDao;
import com.pelveren.fresh.ui.index.adapter.SearchKeywordAdapter;
import com.pelveren.fresh.ui.index.bean.SearchResult;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {

    private EditText searchInput; //搜索输入框

    /**
     * initView replaces this with the DAO's list, and historyAdapter wraps that list. Clearing all
     * history empties it in place so the adapter sees the change.
     */
    private List<String> historyList = new ArrayList<String>();

    /**
     * Created empty in initView and refilled in place by getHotWords, so hotAdapter stays bound to
     * the same list.
     */
    private List<String> hotWords;

    private TagFlowLayout gvHistory;

    private TagAdapter<String> hotAdapter, historyAdapter;

    private TagFlowLayout gvHot;

    private TextView tvCancal;

    private ImageView ivClear;

    private ListView listVIew;

    /**
     * Suggestion list shared with SearchKeywordAdapter. It is cleared and refilled in place, then
     * the adapter is notified.
     */
    private List<String> mDatas = new ArrayList<String>();

    private SearchKeywordAdapter adapter;

    private ImageView iv_backSearch;

    private ImageView iv_deleteSearch;

    private SearchHistoryDao dao;

    /**
     * Store id taken from the "data" extra. When it is null or empty, search sends no store_id.
     */
    private String enterpriseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        dao = new SearchHistoryDao(this);
        bindViews();

        initView();

        bindListeners();

        getHotWords();

        toggleKeyboard(true);

    }

    /**
     * Posts the current input as "title" and replaces the suggestions with the returned string
     * array.
     */
    private void loadSearchData(String input){
        Map<String, String> params = new HashMap<>();
        params.put("title",input);

        HttpHelper.getInstance().postForm(ApiUrls.associativeSearch, params, SearchActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String errorInfo) {
                Logger.logDebug("chenming", " onFailed: " + errorInfo);
            }

            @Override
            public void onSuccess(String json) {
                Logger.logDebug("chenming", json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    if (status == 1){
                        List<String> lists = JsonUtils.fromJsonList(jsonObject.getJSONArray("data").toString(),String.class);
                        mDatas.clear();
                        mDatas.addAll(lists);
                        adapter.notifyDataSetChanged();
                    }else {
                        mDatas.clear();
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {

        enterpriseId = getIntent().getStringExtra("data");
        // History is read once, here. Later addWithLimit calls write only to the DAO.
        historyList = dao.getHistory();
        hotWords = new ArrayList<String>();
        adapter = new SearchKeywordAdapter(mDatas,this);
        listVIew.setAdapter(adapter);
        historyAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                // Inflated without attaching. The flow layout adds the returned TextView itself.
                TextView mTv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.text_tag, gvHot, false);
                mTv.setText(data);
                return mTv;
            }
        };
        gvHistory.setAdapter(historyAdapter);

        hotAdapter = new TagAdapter<String>(hotWords) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView mTv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.text_tag, gvHot, false);
                mTv.setText(data);
                return mTv;
            }
        };

        gvHot.setAdapter(hotAdapter);

    }

    private void bindListeners() {

        listVIew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The existence check keeps a term from being stored twice. The DAO receives 20 as
                // the limit.
                if (!dao.exists(mDatas.get(position))) {
                    dao.addWithLimit(mDatas.get(position), 20);
                }
                search(mDatas.get(position), enterpriseId);
            }
        });

        // 热搜点击事件
        gvHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (!dao.exists(hotWords.get(position))) {
                    dao.addWithLimit(hotWords.get(position), 20);
                }
                search(hotWords.get(position), enterpriseId);
                return true;
            }
        });
        // History tags run a search straight away, because their terms are already stored.
        gvHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                search(historyList.get(position), enterpriseId);
                return  true;
            }
        });

        // 输入监听
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input hides the clear icon and the suggestions and sends no request. Any
                // other text sends one request per edit. The button label switches to "Search" and
                // is not switched back here.
                String input = searchInput.getText().toString();
                if (input.equals("")) {
                    ivClear.setVisibility(View.GONE);
                    listVIew.setVisibility(View.GONE);
                } else {
                    tvCancal.setText("搜索");
                    ivClear.setVisibility(View.VISIBLE);
                    listVIew.setVisibility(View.VISIBLE);
                    loadSearchData(input);
                }
            }
        });

        tvCancal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleKeyboard(false);
                // Searches the raw text but stores the trimmed one. For example, "  apple " is
                // searched as typed and saved as "apple". Blank input is never stored.
                search(searchInput.getText().toString(), enterpriseId);
                if (!TextUtils.isEmpty(searchInput.getText().toString().trim()) &&
                        !dao.exists(searchInput.getText().toString().trim())){
                    dao.addWithLimit(searchInput.getText().toString().trim(), 20);
                }

            }
        });

        // 清空搜索输入框
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires afterTextChanged, which hides the clear icon and the
                // suggestion list.
                searchInput.setText("");
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled, matching the label set in bindViews. Returning
                // false lets other actions get their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND){
                    if (!TextUtils.isEmpty(searchInput.getText().toString().trim()) &&
                            !dao.exists(searchInput.getText().toString().trim())){
                        dao.addWithLimit(searchInput.getText().toString().trim(), 20);
                    }
                    search(searchInput.getText().toString(), enterpriseId);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Finds every view and wires the back and clear-history icons. It must run before initView and
     * bindListeners, which use these fields.
     */
    private void bindViews() {
        searchInput = (EditText) findViewById(R.id.et_seac);
        gvHistory = (TagFlowLayout) findViewById(R.id.gv_history);
        gvHot = (TagFlowLayout) findViewById(R.id.gv_hot);
        tvCancal = (TextView) findViewById(R.id.tv_cancal_searchact);
        ivClear = (ImageView) findViewById(R.id.iv_search_clear);
        listVIew = findViewById(R.id.listview);
        iv_backSearch = (ImageView) findViewById(R.id.iv_back);
        iv_deleteSearch = (ImageView) findViewById(R.id.iv_del);

        // Sets the keyboard's action key text, paired with IME_ACTION_SEND.
        searchInput.setImeActionLabel(getString(R.string.text_send), EditorInfo.IME_ACTION_SEND); //设置软键盘回车键的文字

        iv_backSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_deleteSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                // The dialog asks to confirm clearing search history, with Cancel and Confirm
                // buttons.
                builder.setMessage("确定清空历史搜索吗?");
                builder.setTitle("提示");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirm clears the stored history, the shown list and the tag view
                        // together. Cancel passes no listener and simply closes the dialog.
                        dao.clearHistory();
                        historyList.clear();
                        historyAdapter.notifyDataChanged();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Posts the fixed field title="title" to the hot-search endpoint and fills hotWords from the
     * "data" array.
     */
    private void getHotWords() {

        Map<String, String> params = new HashMap<>();
        params.put("title","title");

        HttpHelper.getInstance().postForm(ApiUrls.hotSearch, params, SearchActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String errorInfo) {
                Logger.logDebug("chenming", ApiUrls.search + " onFailed: " + errorInfo);
                // An error or a non-1 status empties the hot tags. The null check guards against
                // the lists not having been created yet.
                if (hotWords != null && hotAdapter != null){
                    hotWords.clear();
                    hotAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onSuccess(String json) {
                Logger.logDebug("chenming", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    if (status == 1){
                        List<String> lists = JsonUtils.fromJsonList(jsonObject.getJSONArray("data").toString(), String.class);
                        hotWords.clear();
                        hotWords.addAll(lists);
                        hotAdapter.notifyDataChanged();
                    }else {
                        hotWords.clear();
                        hotAdapter.notifyDataChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * ecId is sent as store_id only when it is non-empty. The city always comes from AppGlobals.
     */
    private void search(final String title, String ecId) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        if (!TextUtils.isEmpty(ecId)){
            params.put("store_id", ecId);
        }
        params.put("city", AppGlobals.city);

        HttpHelper.getInstance().postForm(ApiUrls.search, params, SearchActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String errorInfo) {
                Logger.logDebug("chenming", ApiUrls.search + " onFailed: " + errorInfo);
            }

            @Override
            public void onSuccess(String json) {
                Logger.logDebug("chenming", json);
                SearchResult searchData = JsonUtils.fromJsonOrNull(json, SearchResult.class);
                // Status 1 with an empty list shows the empty-result toast. Status 1 with results
                // passes them as a Serializable list, together with the search term, to
                // SearchEnterActivity and finishes, so back doesn't return here. Any other status
                // shows the server's info text.
                if (searchData.getStatus() == 1){
                    if (searchData.getData().size() == 0){
                        showToast(getString(R.string.text_search_empty));
                    }else {
                        startActivity(new Intent(SearchActivity.this,
                                SearchEnterActivity.class).putExtra("data",
                                (Serializable)searchData.getData()).putExtra("search",title));
                        finish();
                    }

                } else {
                    showToast(searchData.getInfo());
                }
            }
        });

    }

    /**
     * Hiding uses the input's window token. Showing also sets the window's soft-input mode to
     * visible with adjust-resize, so the layout shrinks above the keyboard.
     */
    private void toggleKeyboard(boolean isShow) {

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!isShow) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } else {
            imm.showSoftInput(searchInput, 0);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

}
