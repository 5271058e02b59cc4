/*
 * Shows one location on an AMap 2D map. The coordinates and labels come from intent extras, and a
 * centred marker is placed with the camera zoomed to level 18. mapCreated becomes true only after
 * mapView.onCreate succeeds, and every later MapView lifecycle call is forwarded only while it is
 * true. If that call throws, a toast is shown and the activity finishes. onCreate reads the
 * extras, finds the views, creates the map view and then loads the map, in that order.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

/**
 * 
 * 带地图
 * 
 */

public class StatusMapActivity extends SwipeBackActivity {

    private MapView mapView;
    private TextView addressText;
    /**
     * -1 only until onCreate reads the extras, which fall back to fixed coordinates when missing.
     */
    private double mLat = -1;
    private double mLon = -1;
    private String addressName;
    private AMap aMap;
    /**
     * Replaced in onCreate by the "address" extra, which can be null, and then used as the title.
     */
    private String featureName = "";

    /**
     * 地图是否已创建
     */
    private boolean mapCreated = false;

    /**
     * Returns whether the map object is non-null.
     */
    public static boolean isMapReady(Context context, AMap mAMap) {
        if (mAMap != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {

        // The null check makes setup run once; later calls leave the map unchanged.
        if (aMap == null) {

            aMap = mapView.getMap();
            // 隐藏缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);

            if (isMapReady(this, aMap)) {
                addLocationMarker();
            }
        }
    }

    /**
     * 向地图添加Marker点
     */
    private void addLocationMarker() {
        LatLng latLng = new LatLng(mLat, mLon);
        MarkerOptions options = new MarkerOptions();

        // An anchor of (0.5, 0.5) puts the icon's centre on the point.
        options.anchor(0.5f, 0.5f);

        options.position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_point));
        aMap.addMarker(options);
        // Moves straight to zoom 18 on the marker, without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    /**
     * 初始化标题头
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getResources().getString(R.string.map));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.status_map);

        Intent intent = getIntent();
        mLat = intent.getDoubleExtra("mLat", 22.533483);
        mLon = intent.getDoubleExtra("mLon", 113.955406);
        featureName = intent.getStringExtra("address");
        // The label below the map comes from the "addresss" extra, separate from "address" used
        // for the title.
        addressName = intent.getStringExtra("addresss");
        initViews();

        try {
            mapView.onCreate(savedInstanceState);
            mapCreated = true;
        } catch (Throwable e) {
            mapCreated = false;
            ToastUtils.showToast(this, getResources().getString(R.string.location_inavailable));
            finish();
            return;
        }

        loadMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapCreated) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapCreated) {
            mapView.onLowMemory();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapCreated) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapCreated) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapCreated) {
            mapView.onSaveInstanceState(outState);
        }
    }

    public void loadMap() {
        initMap();
        // Replaces the top title with featureName once the map is set up.
        mTitleBar.setTopTitle(featureName);
    }

    public void initViews() {
        mapView = (MapView) this.findViewById(R.id.status_map_mapView);
        addressText = (TextView) this.findViewById(R.id.accurate_location_information_txt);
        // The label keeps its layout text when the extra is null or empty.
        if (!TextUtils.isEmpty(addressName)) {
            addressText.setText(addressName);
        }
    }

}
