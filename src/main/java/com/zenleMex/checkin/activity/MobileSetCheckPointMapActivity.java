/*
 * Lets the user pick a check-in point on an AMap map and hands it back to the screen that opened
 * it. The starting point comes from the intent or from a device location request. The place then
 * changes through a nearby POI search or a pick on the search screen, and both of those go through
 * updateLocation. updateLocation writes the shared checkPointInfo and mLat/mLon and refreshes the
 * name and address labels. onCreate must read the intent before it builds views and starts
 * locating, because both steps read checkPointInfo and mLat/mLon. Confirming either returns the
 * selection at once (edit mode) or forwards it to the next setup screen (add mode), whose result
 * can close this screen as well.
 */
package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.util.TextUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenleMex.checkin.attendance.AttendancePoint;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.zenleMex.checkin.location.LocationRequester;
import com.g.location.LocationManager;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图智能选取
 */
public class MobileSetCheckPointMapActivity extends SwipeBackActivity2 implements View.OnClickListener,
        PoiSearch.OnPoiSearchListener {

    private LinearLayout titleLayout;

    private LocationRequester locationRequester;

    private TextView nameView, addressView;

    private RelativeLayout searchLayout;

    // 地图控件
    private MapView mapView;

    /**
     * Latest POI search results; onPoiSearched replaces the whole list on every successful search.
     */
    ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();

    /**
     * Working selection that updateLocation edits and confirmSelection hands on; readIntent makes
     * it non-null, and an accepted result from the setup screen replaces it.
     */
    private SignLocationConfig checkPointInfo;
    /**
     * Last config returned by the setup screen under request 39, stored even when it is null.
     */
    private SignLocationConfig pickedInfo;

    /**
     * Created on the first circle draw and reused afterwards, with its centre and radius reset
     * each time.
     */
    private CircleOptions circleOptions;

    // 来源
    private String fromWhere;

    // 半径
    private int radius;

    /**
     * Points passed by startWithPoints and forwarded unchanged to the setup screen in add mode;
     * null when the screen was started through startWithInfo.
     */
    private List<AttendancePoint> signPointList;

    /**
     * Map taken from mapView by ensureMap; it stays null if getMap ran out of memory, which is why
     * every map call is guarded by a null check.
     */
    AMap mAMap;


    /**
     * Currently selected latitude; startLocating treats a 0 in either mLat or mLon as an unknown
     * position.
     */
    double mLat;


    double mLon;

    /**
     * Centre used by drawRadiusCircle, kept separate from the selected mLat/mLon.
     */
    double centerLat;


    double centerLon;

    /**
     * Where the reset button moves the camera; while either coordinate is 0, reset runs
     * startLocating instead.
     */
    double targetLat;

    double targetLon;


    ImageView resetButton;


    private MarkerOptions centerMarker;

    // -- POI 搜索
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;

    /**
     * One-shot skip flag: when it is true, the next updateLocation call clears it and changes
     * nothing else.
     */
    private boolean ignoreNextUpdate = false;


    LocationInfo checkPoint;

    /**
     * Empty or null values leave the current label text in place, so a partial update never blanks
     * a field.
     */
    private void setDisplayTexts(final String name, final String address) {
        // 设置显示的文本
        if (!StringUtils2.isEmptyOrNullText(name))
            nameView.setText(name);
        if (!StringUtils2.isEmptyOrNullText(address))
            addressView.setText(address);
    }

    /**
     * Use where {@link SignLocationConfig} is preserved.
     */
    public static void startWithInfo(Activity activity, String fromWhere, int radius, SignLocationConfig checkPointInfo, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MobileSetCheckPointMapActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        // The radius travels under this key, and readIntent reads it back with 300 as the default.
        intent.putExtra("tv_sign_bound_content", radius);
        intent.putExtra("setcheckpointinfokey", checkPointInfo);
        activity.startActivityForResult(intent, requestCode);
        AnalyticsHelper.logEvent(activity, "signin_add_checkpoint");
    }

    /**
     * Use where no {@link SignLocationConfig} is preserved.
     */
    public static void startWithPoints(Activity activity, String fromWhere, List<AttendancePoint> points, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MobileSetCheckPointMapActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        // The cast requires points to be a Serializable List such as ArrayList, otherwise it
        // throws ClassCastException; no radius is passed here, so readIntent falls back to 300.
        intent.putExtra("SIGN_POINT_LIST_INFOKEY", (Serializable) points);
        activity.startActivityForResult(intent, requestCode);
        AnalyticsHelper.logEvent(activity, "signin_add_checkpoint");
    }

    final void updateLocation(final String address, final String featureName, double lat, double lng) {
        // Consumes the flag set after a search-screen pick, so the picked place survives the one
        // update that follows it.
        if (ignoreNextUpdate) {
            ignoreNextUpdate = false;
            return;
        }
        mLat = lat;
        mLon = lng;
        // Writes straight into the shared config, so confirmSelection sends the latest point.
        checkPointInfo.positionName = featureName;
        checkPointInfo.address = address;
        checkPointInfo.lat = lat;
        checkPointInfo.lng = lng;
        setDisplayTexts(featureName, address);
    }


    private void initViews() {
        titleLayout = (LinearLayout) findViewById(R.id.set_checkpoint_bage_title);

        nameView = (TextView) findViewById(R.id.tv_setcheckpoint_name);
        addressView = (TextView) findViewById(R.id.tv_setcheckpoint_address);

        searchLayout = (RelativeLayout) findViewById(R.id.layout_search);


        // Shows the incoming config's name and address; relies on readIntent having run first so
        // that checkPointInfo is non-null.
        setDisplayTexts(checkPointInfo.positionName, checkPointInfo.address);

        // Tapping the title area is the confirm action; initTitleBar hides the title bar's right
        // button.
        titleLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        resetButton = (ImageView) findViewById(R.id.im_location_reset);
        resetButton.setOnClickListener(this);
    }

    private MarkerOptions createMarkerOptions() {
        MarkerOptions markerOptions = new MarkerOptions();
        // A centred anchor places the middle of the icon, not its bottom edge, on the coordinate.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_3));
        return markerOptions;
    }

    private void openSearch() {
        // Request code 82 routes the picked place back to onActivityResult.
        ActivityNavigator.startActivityForResultSimple(MobileSetCheckPointMapActivity.this, SearchCheckPointActivity.class, 82);
    }

    private void confirmSelection() {
        // Comparing against the literal handles a null fromWhere; any value other than these two
        // makes the confirm tap do nothing.
        if ("fromEdit".equals(fromWhere)) {
            Intent intent = new Intent();
            intent.putExtra("setcheckpointinfokey", checkPointInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if ("fromAdd".equals(fromWhere)) {
            if (null == checkPointInfo) {
                return;
            }
            // Add mode needs at least an address before it moves on; an empty one turns the tap
            // into a no-op.
            if (TextUtils.isEmpty(checkPointInfo.address)) {
                return;
            }
            // Request code 39 brings the setup screen's outcome back to onActivityResult, where
            // result code 40 closes this screen too.
            MoBileSignSetCheckPointActivity.start(
                    this, "fromAdd",
                    checkPointInfo, signPointList,
                    39
            );
        }
    }

    private void requestAddress() {
        // Falls back to a location lookup around the current coordinates when the POI search
        // yields nothing or fails.
        locationRequester.requestLocations(new LocationInfo(mLat, mLon), "", 1, 1, true);
    }

    final void onLocationIdle() {
    }

    final void drawRadiusCircle() {
        // Radius precedence is a positive intent radius, then a non-zero config offset, then 300
        // m. Because readIntent defaults the radius to 300, the offset only wins when the caller
        // passed 0 or less: radius 0 with offset 150 draws a 150 m circle.
        double radius = 300;
        if (this.radius > 0)
            radius = this.radius;
        else if (checkPointInfo != null && checkPointInfo.offset != 0)
            radius = checkPointInfo.offset;

        if (mAMap != null) {
            LatLng point = new LatLng(centerLat, centerLon);
            if (circleOptions == null)
                circleOptions = new CircleOptions();
            circleOptions.center(point);
            circleOptions.radius(radius);
            circleOptions.strokeWidth(2);
            circleOptions.fillColor(getResources().getColor(R.color.btn_normal_half));
            circleOptions.strokeColor(getResources().getColor(R.color.btn_normal_half));
            // Clearing first removes the previous circle and every other overlay, so repeated
            // calls leave exactly one circle on the map.
            mAMap.clear();
            mAMap.addCircle(circleOptions);
        }
    }


    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            fromWhere = intent.getStringExtra("fromWhere");

            checkPointInfo = (SignLocationConfig) intent.getSerializableExtra("setcheckpointinfokey");
            radius = intent.getIntExtra("tv_sign_bound_content", 300);


            signPointList = (List<AttendancePoint>) intent.getSerializableExtra("SIGN_POINT_LIST_INFOKEY");

            // A passed-in config seeds the starting coordinates, letting startLocating skip the
            // device fix; without one, an empty config is created so later writes need no null
            // checks.
            if (checkPointInfo != null) {
                mLat = checkPointInfo.lat;
                mLon = checkPointInfo.lng;
            } else {
                checkPointInfo = new SignLocationConfig();
            }
        }
    }

    private void resetLocation() {
        // A 0 in either target coordinate means no target yet, so a fresh location request runs
        // instead of a camera move.
        if (targetLat != 0 && targetLon != 0) {
            if (mAMap != null) {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(targetLat, targetLon), 17);
                mAMap.animateCamera(update);
            }
        } else {
            startLocating();
        }
    }

    private void initLocationRequester() {
        // Built once in onCreate and stopped in onDestroy.
        locationRequester = new LocationRequester(this, new NearbyPoiCallback(this));
    }

    private void startLocating() {
        // Without a known position, a loading dialog is shown while the device location is
        // requested through MapLocationCallback, with MapDismissListener attached to the dialog;
        // with one, the map is set up at once.
        if (mLat == 0 || mLon == 0) {
            LoadingDialog.getInstance().show(this, getString(R.string.ext_139), true, false, new MapDismissListener(this));
            LocationManager.getInstance(this)
                    .requestLocation(new MapLocationCallback(this));
        } else {
            ensureMap();
        }
    }

    final void ensureMap() {
        if (mAMap == null) {
            // getMap may throw OutOfMemoryError; the map view is then hidden and mAMap stays null,
            // so the screen carries on without a map.
            try {
                mAMap = mapView.getMap();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                mapView.setVisibility(View.GONE);
            }
            // setupMap runs only the first time a map is obtained, since the outer null check
            // skips later calls.
            if (mAMap != null) {
                setupMap();
            }
        }
    }

    private void setupMap() {
        LatLng position = new LatLng(mLat, mLon);
        centerMarker = createMarkerOptions();
        centerMarker.position(position);

        mAMap.setOnCameraChangeListener(new MapCameraChangeListener(this));
        // Zoom 17 is the same level used by the reset button and by search picks.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17));
        mAMap.setOnMapClickListener(new MapClickListener(this));
        mAMap.getUiSettings().setLogoPosition(2);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.sign_set_point);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        // A screen that returns no data is ignored for both request codes.
        if (data != null) {
            if (requestcode == 82) {
                LocationInfo item = (LocationInfo) data.getSerializableExtra("setcheckpointsearchitemkey");
                if (item != null && mAMap != null) {

                    String address = item.getAddress();
                    String name = item.getFeatureName();
                    double lat = item.getLatitude();
                    double lng = item.getLongitude();

                    // Applied before the flag is set, so this pick is stored and only the
                    // following update is skipped.
                    updateLocation(address, name, lat, lng);
                    ignoreNextUpdate = true;

                    LatLng now = new LatLng(mLat, mLon);
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(now, 17);
                    // Moves to mLat/mLon as just set by updateLocation, which are the picked
                    // coordinates.
                    mAMap.moveCamera(update);
                }
            } else if (requestcode == 39) {
                pickedInfo = (SignLocationConfig) data.getSerializableExtra("setcheckpointinfokey");

                // Result code 40 asks this screen to close too: the closeKey value (0 if absent)
                // becomes this screen's result code, and the picked config is passed on.
                if (resultcode == 40) {
                    int closeRequest = data.getIntExtra(MoBileSignSetCheckPointActivity.closeKey, 0);
                    Intent result = new Intent();
                    result.putExtra("setcheckpointinfokey", pickedInfo);
                    setResult(closeRequest, result);
                    finishWithTransition(0, 0);
                } else if (pickedInfo != null) {
                    checkPointInfo = pickedInfo;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_checkpoint_bage_title:
                confirmSelection();
                break;
            case R.id.layout_search:
                openSearch();
                break;
            case R.id.im_location_reset:
                resetLocation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_setcheckpoint_map);


        mapView = (MapView) findViewById(R.id.set_checkpoint_mapView);
        // The MapView must receive onCreate before getMap is called via startLocating, and the
        // lifecycle methods below forward to it as the AMap MapView requires.
        mapView.onCreate(savedInstanceState);
        initLocationRequester();

        // readIntent runs before initViews and startLocating because both read checkPointInfo and
        // mLat/mLon.
        readIntent();
        initActionBar(this);
        initViews();

        startLocating();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the requester created in onCreate.
        locationRequester.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPoiItemSearched(PoiItem detail, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // An rCode of 0 is treated as success; any other code falls back to requestAddress.
        if (rCode == 0) {
            poiItems = null;
            poiItems = result.getPois();
            if (poiItems == null || poiItems.isEmpty()) {
                requestAddress();
            } else {
                // Only the first result is used, with its title as the name and its snippet as the
                // address.
                PoiItem poiItem = poiItems.get(0);
                updateLocation(poiItem.getSnippet(), poiItem.getTitle(),
                        poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
            }
        } else {
            requestAddress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    protected void searchPois() {
        // An empty keyword, category and city together with a 500 m bound ask for any POI around
        // mLat/mLon; up to 5 results come back asynchronously to onPoiSearched.
        poiQuery = new PoiSearch.Query("", "", "");
        poiQuery.setPageSize(5);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(0);// 设置查第一页
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLat, mLon), 500));
        poiSearch.searchPOIAsyn();
    }

}
