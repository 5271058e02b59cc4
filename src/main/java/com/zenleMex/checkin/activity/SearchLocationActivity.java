/*
 * Lets the user search locations by keyword in a paged list and hands the chosen LocationInfo back
 * to the activity that started it. onCreate builds the LocationRequester first, then looks up
 * views, creates the loading footer, attaches listeners and finally sets up the adapter, so
 * initList finds the footer and list already in place. Every query goes through searchLocations,
 * which reads the shared keyword and pageIndex fields; loadNextPage raises pageIndex before
 * querying, and answers come back through the LocationSearchCallback given to the requester.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenleMex.checkin.adapter.LocationListAdapter;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.location.LocationRequester;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends SwipeBackActivity2
{
    EditText searchInput;
    ImageView clearButton;
    ListView resultList;
    LoadingFooter footerView;
    TextView noLocationText;
    LocationListAdapter adapter;
    LocationInfo location;
    /**
     * Created in initRequest before any view work; every search request is sent through this one
     * requester.
     */
    private LocationRequester locationRequest;
    int index = 0;
    /**
     * Starts empty, so searchLocations refuses to query until this holds non-blank text.
     */
    String keyword = "";
    /**
     * One-based page counter sent with each request; loadNextPage increments it, so the second
     * page is requested as 2 with pageSize 10.
     */
    int pageIndex = 1;
    int pageSize = 10;
    int retryCount = 3;
    int offset = 0;
    List<LocationInfo> locations = new ArrayList<>();
    private TextView searchButton;

    public void initViews() {
        searchInput = (EditText) findViewById(R.id.txtSearchedit);
        searchButton = (TextView) findViewById(R.id.searchBtn);
        // The button beside the search box shows the cancel label; its click goes to
        // LocationSearchCloseListener set in initListeners.
        searchButton.setText(R.string.btn_cancel);
        resultList = (ListView) findViewById(R.id.search_location_lv);
        noLocationText = (TextView) findViewById(R.id.tv_no_location);
        clearButton = (ImageView) findViewById(R.id.search_header_clear);
    }

    public void initFooter() {
        footerView = new LoadingFooter(this);
        footerView.setMessageColor(getResources().getColor(R.color.secondary_fc2));
    }

    public void initListeners() {
        // 搜索到的结果列表添加选择事件
        resultList.setOnItemClickListener(new LocationSearchItemClickListener(this));

        // 搜索框按钮的点击事件（void onClick(View v)）
        searchButton.setOnClickListener(new LocationSearchCloseListener(this));

        // 输入框的键盘动作事件
        searchInput.setOnEditorActionListener(new LocationSearchEditorActionListener(this));

        // 当正在输入字符串时，触发输入变化事件
        searchInput.addTextChangedListener(new LocationSearchTextWatcher(this));

        // 清除按钮的点击事件
        clearButton.setOnClickListener(new ClearSearchClickListener(this));

        // 结果地址列表的位置滚动监听
        resultList.setOnScrollListener(new SearchScrollListener(this));
    }

    private void initRequest() {
        locationRequest = new LocationRequester(this, new LocationSearchCallback(this));
    }

    private void initList() {

        // 获取到 选择定位界面 传到当前界面的数据
        Intent intent = getIntent();
        // Base location sent with every query; null when the caller passed no
        // "search_location_key" extra.
        location = (LocationInfo) intent.getSerializableExtra("search_location_key");

        // 初始化地址列表的适配器
        adapter = new LocationListAdapter(this);

        // 设置选择的索引值
        adapter.setSelectedIndex(index);
        
        // 没有底部视图时添加加载底部视图
        if (resultList.getFooterViewsCount() <= 0) {
            resultList.addFooterView(footerView.getView(), null, false);
        }
        
        // 设置适配器
        resultList.setAdapter(adapter);
    }

    /**
     * Shows the loading footer, moves to the next page and queries with isSearching false, telling
     * the requester this is a follow-up page rather than a fresh search.
     */
    final void loadNextPage() {
        footerView.setState(LoadingFooter.FooterState.Loading);
        pageIndex++;
        searchLocations(location, false);
    }

    final void searchLocations(LocationInfo location, boolean isSearching) {
        // A blank keyword only shows a toast; the footer state and requester are left untouched.
        if (StringUtil.isBlank(keyword)) {
            ToastUtils.showToast(this, getString(R.string.ext_154));
            return;
        }
        footerView.setState(LoadingFooter.FooterState.Loading);
        locationRequest.requestLocations(location, keyword, pageIndex, pageSize, isSearching);
    }

    public void finishWithResult(LocationInfo location) {
        Intent intent = new Intent();
        // The caller reads the picked location back under this key in its onActivityResult.
        intent.putExtra("search_location_forresult_key", location);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The search header in the layout takes the place of the standard title bar.
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_search_location);
        initActionBar(this);
        initRequest();
        initViews();
        initFooter();
        initListeners();
        initList();
    }
}
