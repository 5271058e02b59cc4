/*
 * Searches places by keyword with the AMap PoiSearch API and lists the hits. setupViews builds a
 * selectable LocationListAdapter and wires up the list, the cancel button and an editor action
 * listener that is given the search field. searchPoi starts an asynchronous query. Results return
 * in onPoiSearched, which converts each PoiItem through PoiUtils and hands the list to the
 * adapter.
 */
package com.zenleMex.checkin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenleMex.checkin.PoiUtils;
import com.zenleMex.checkin.adapter.LocationListAdapter;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤点,搜索点
 */

public class SearchCheckPointActivity extends SwipeBackActivity2 implements PoiSearch.OnPoiSearchListener {

    /**
     * Created in setupViews and given new locations by each search result.
     */
    LocationListAdapter searchAdapter;


    /**
     * A blank keyword only shows a toast. Otherwise it builds a query for page 0 with up to 20
     * items, registers this activity as the listener and runs the search asynchronously, using a
     * new PoiSearch on every call.
     */
    final void searchPoi(String keyword) {
        if (StringUtils2.isBlank(keyword)) {
            ToastUtils.showToast(SearchCheckPointActivity.this, getString(R.string.ext_152));
        } else {
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
            query.setPageSize(20);

            query.setPageNum(0);

            PoiSearch poiSearch = new PoiSearch(this, query);

            poiSearch.setOnPoiSearchListener(this);

            poiSearch.searchPOIAsyn();
        }

    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.search_btn);
        // Hides the right title button, leaving only the search title.
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_checkpoint_search);
        initActionBar(SearchCheckPointActivity.this);
        setupViews();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItemDetail, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int arg1) {
        // Only the returned POI list decides the outcome: a null result, a null list or an empty
        // list all show the no-result toast. Otherwise the hits are converted in their returned
        // order.
        if (result == null || result.getPois() == null || result.getPois().isEmpty()) {
            ToastUtils.showToastWithDuration(getApplicationContext(), getString(R.string.ext_151), 1);
        } else {
            List<LocationInfo> list = new ArrayList<LocationInfo>();

            for (PoiItem pi : result.getPois()) {
                list.add(PoiUtils.convertPoiItem(pi));
            }

            searchAdapter.setLocations(list);
        }
    }

    public void setupViews() {
        ListView searchList = (ListView) findViewById(R.id.list_search_address);

        searchAdapter = new LocationListAdapter(this);
        searchAdapter.setSelectable(true);

        searchList.setAdapter(searchAdapter);

        searchList.setOnItemClickListener(new CheckPointSearchItemClickListener(this));


        TextView btnSearchCancel = (TextView) findViewById(R.id.searchBtn);
        // The search button is relabelled as cancel, and taps on it go to
        // CheckPointSearchCloseListener.
        btnSearchCancel.setText(R.string.cancel);

        btnSearchCancel.setOnClickListener(new CheckPointSearchCloseListener(this));

        final EditText txtSearchedit = (EditText) findViewById(R.id.txtSearchedit);
        txtSearchedit.setOnEditorActionListener(new CheckPointSearchEditorActionListener(this, txtSearchedit));

    }
}
