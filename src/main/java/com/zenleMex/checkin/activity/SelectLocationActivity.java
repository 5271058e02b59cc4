/*
 * Lets the user pick a location from a paged list of nearby places, optionally shown with a static
 * map image, and sends position corrections to the attendance API. onCreate reads the intent
 * (signLocation, fromWhere, screen size), wires views and listeners, then either lists places
 * around a signLocation with non-zero coordinates or starts a device location request, choosing
 * CorrectPositionCallback when fromWhere is "fromsign" and SelectLocationCallback otherwise.
 * resetLocation and refreshLocations clear the list and query from page 1, while loadNextPage asks
 * for later pages around the shared location field. Results leave through finishWithSign, and
 * requestId tracks the latest network call so onDestroy can cancel it.
 */
package com.zenleMex.checkin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenleMex.checkin.PoiUtils;
import com.zenleMex.checkin.adapter.LocationListAdapter;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.location.LocationRequester;
import com.g.location.LocationManager;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationActivity extends SwipeBackActivity2
{
    ListView resultList;
    LinearLayout loadingLayout;
    LinearLayout mapLoadingLayout;
    LoadingFooter footerView;
    ImageView mapImage;
    TextView selectionCheckButton;
    LocationListAdapter adapter;
    String ssid = "";
    String bssid = "";
    LocationInfo currentLocation;
    int index = 0;
    private int pageIndex = 1;
    int pageSize = 10;
    int retryCount = 3;
    int offset = 0;
    int startPage = 1;
    private int[] screenDimens;
    /**
     * Pixel-area threshold for checkSmallScreen: 480x800 gives exactly 384000, which is not below
     * it, so the map is shown; 480x640 gives 307200, which counts as small.
     */
    private int screenSize = 384000;
    boolean smallScreen = false;
    private LocationInfo signLocation;
    List<LocationInfo> locations = new ArrayList<>();
    private LocationRequester locationRequest;
    private String fromWhere;
    ProgressDialog mProgressDialog;
    private RelativeLayout selectionCheckLayout;
    /**
     * -1 means no network request has been started; onDestroy skips the cancel in that case.
     */
    private int requestId = -1;
    private TextView searchInput;
    /**
     * Starts equal to signLocation; loadNextPage always pages around this field, not the location
     * passed to resetLocation.
     */
    LocationInfo location;

    /**
     * A location counts only when it is non-null and both coordinates are non-zero, so a point
     * with latitude exactly 0.0 is treated as missing.
     */
    private boolean hasLocation() {
        return signLocation != null && signLocation.getLatitude() != 0.0 && signLocation.getLongitude() != 0.0;
    }

    public void initLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        searchInput.setHint(R.string.ext_158);
        footerView = new LoadingFooter(this);
        footerView.setMessageColor(getResources().getColor(R.color.secondary_fc2));
        // initLayout runs before onCreate sets the adapter, so the footer is in place before the
        // list gets its data.
        resultList.addFooterView(footerView.getView(), null, false);

        // 小屏幕不显示地图，否则在有定位时显示地图图片
        if (!smallScreen) {
            if (!hasLocation()) {
                mapImage.setVisibility(View.GONE);
                mapLoadingLayout.setVisibility(View.VISIBLE);
            } else {
                mapImage.setVisibility(View.VISIBLE);
                mapLoadingLayout.setVisibility(View.GONE);
            }
        } else {
            mapImage.setVisibility(View.GONE);
            mapLoadingLayout.setVisibility(View.GONE);
        }

        // 不是从签到界面进来则隐藏修正定位布局
        if (!"fromsign".equals(fromWhere)) {
            selectionCheckLayout.setVisibility(View.GONE);
        }
    }

    public void initViews() {
        mapImage = (ImageView)findViewById(R.id.mapview_iv);

        // 地址定位列表
        resultList = (ListView) findViewById(R.id.list_address);

        // 加载布局
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);

        // 地图加载布局
        mapLoadingLayout = (LinearLayout)findViewById(R.id.loading_detail_map);

        // 定位校正
        selectionCheckButton = (TextView)findViewById(R.id.tv_selection_check);

        // 校正布局
        selectionCheckLayout = (RelativeLayout) findViewById(R.id.layout_selection_check);
        searchInput = (TextView)findViewById(R.id.txtSearchedit);
    }

    public void initListeners() {
        // 地址列表的条目点击事件
        resultList.setOnItemClickListener(new ListItemClickListener(this));

        // 定位校正的按钮事件
        selectionCheckButton.setOnClickListener(new CorrectPositionButtonListener(this));

        // 地址列表的滚动事件
        resultList.setOnScrollListener(new SelectLocationScrollListener(this));

        // 头部的搜索框点击事件
        searchInput.setOnClickListener(new SearchLaunchClickListener(this));
    }

    private void readIntent() {
        Intent intent = getIntent();
        // fromsign 表示从签到界面进入
        signLocation = (LocationInfo) intent.getSerializableExtra("sign_location");
        location = signLocation;
        // checkSmallScreen fills screenDimens itself when it is still null, so it is safe to call
        // before the assignment below.
        smallScreen = checkSmallScreen();
        screenDimens = DeviceInfo.Screen.getScreenSize();
        fromWhere = intent.getStringExtra("fromwhere");
        locationRequest = new LocationRequester(this, new SelectLocationSearchListener(this));
    }

    final void requestAddress(double longitude, double latitude, double currentLongitude,
                              double currentLatitude, String featureName, String address,
                              String ssid, String bssid) {
        // Longitude comes before latitude in both this method and signInWithWifi; the returned id
        // replaces requestId so onDestroy cancels this call.
        FormPostRequest request = AttendanceApi.signInWithWifi(longitude, latitude, currentLongitude,
                currentLatitude, featureName, address, ssid, bssid);
        requestId = NetworkManager.getInstance().getLimitedEngine().execute(request, getApplicationContext(),
                new LocationRequestCallback(this));
    }

    private void loadLocations(LocationInfo currentLocation, boolean isLoading) {
        // An empty keyword asks the requester for places near the location rather than a text
        // search.
        locationRequest.requestLocations(currentLocation, "", pageIndex, pageSize, isLoading);
    }

    private void startLocating() {
        LocationManager.getInstance(this).requestLocation(new SelectLocationCallback(this));
    }

    private void startSignLocating() {
        LocationManager.getInstance(this).requestLocation(new CorrectPositionCallback(this));
    }

    /**
     * Empties the list, hands it to the adapter and resets the selection before querying, so stale
     * rows disappear while the loading layout is shown; isLoading true marks this as a first-page
     * load.
     */
    private void refreshLocations(LocationInfo location) {
        if (locations == null) {
            locations = new ArrayList<>();
        } else {
            locations.clear();
        }
        adapter.setLocations(locations);
        adapter.setSelectedIndex(index);
        loadingLayout.setVisibility(View.VISIBLE);
        footerView.setMessage("");
        loadLocations(location, true);
    }

    private void showMapImage(LocationInfo location) {
        // The map is 177dp tall, converted to pixels, and as wide as the screen in pixels; a null
        // URL leaves the image view as it was.
        int imageHeight = CommonUtils.dip2px(this, 177.0F);
        String mapUrl = PoiUtils.buildStaticMapUrl(location, screenDimens[0], imageHeight);
        if (mapUrl != null) {
            ImageLoaderUtils.display((Context) this, mapUrl, mapImage, 0);
        }
    }

    private boolean checkSmallScreen() {
        if (screenDimens == null) {
            screenDimens = DeviceInfo.Screen.getScreenSize();
        }
        // Uses screen width times height in pixels, compared with screenSize.
        return screenDimens[0] * screenDimens[1] < screenSize;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setSystemStatusBg(this);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, false);
        mTitleBar.setLeftBtnText(getString(R.string.cancel));
        mTitleBar.setRightBtnText(getString(R.string.confirm));
        mTitleBar.setTopTitle(R.string.ext_156);
        mTitleBar.setTopLeftClickListener(new ExitAnimClickListener(this));
        mTitleBar.setTopRightClickListener(new SelectCurrentClickListener(this));
    }

    final void resetLocation(LocationInfo location) {
        // loadLocations reads pageIndex, so it must go back to 1 before refreshLocations issues
        // the first-page request.
        pageIndex = 1;
        showMapImage(location);
        refreshLocations(location);
    }

    public void onAddressCleared() {

    }

    public void finishWithSign(SignRecord signRecord, boolean isCapture, LocationInfo mLocation) {
        Intent intent = new Intent();
        // The keys "location", "sign" and "capyure" must match what the calling screen reads back.
        intent.putExtra("location", mLocation);
        intent.putExtra("sign", signRecord);
        intent.putExtra("capyure", isCapture);
        setResult(RESULT_OK, intent);
        finishWithAnimation(R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
    }

    /**
     * Needs both signLocation and currentLocation to be set, since their coordinates are read
     * without null checks.
     */
    final void requestSignLocation() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        boolean enabled = wifiManager.isWifiEnabled();
        WifiInfo info = wifiManager.getConnectionInfo();
        // Wi-Fi details are read only when Wi-Fi is on and connection info exists; otherwise both
        // fields are reset to empty, so values from an earlier call never carry over.
        if (enabled && info != null) {
            ssid = StringUtil.blankToEmpty(StringUtil.stripQuotes(info.getSSID()));
            bssid = StringUtil.blankToEmpty(info.getBSSID());
        } else {
            ssid = "";
            bssid = "";
        }
        // Of the two Wi-Fi values, only bssid is passed to correctPosition; ssid stays in its
        // field.
        FormPostRequest request = AttendanceApi.correctPosition(signLocation.getLatitude(), signLocation.getLongitude(),
                signLocation.getFeatureName(), currentLocation.getLatitude(), currentLocation.getLongitude(),
                currentLocation.getAddress(), bssid);
        requestId = NetworkManager.getInstance().getLimitedEngine().execute(request, getApplicationContext(),
                new CorrectPositionRequestCallback(this));
    }

    final void loadNextPage() {
        footerView.setState(LoadingFooter.FooterState.Loading);
        pageIndex++;
        loadLocations(location, false);
    }

    final void submitCapture() {
        // Closes with the capture flag set and no sign record or location.
        finishWithSign(null, true, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Request code 1 carries the location picked on the search screen, which is passed
                // straight back to this activity's caller.
                case 1:
                    // 返回搜索选中的位置
                    LocationInfo mLocation = (LocationInfo) data.getSerializableExtra("search_location_forresult_key");
                    finishWithSign(null, false, mLocation);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_location_checkin);
        initActionBar(this);
        readIntent();
        initViews();
        initLayout();
        initListeners();
        adapter = new LocationListAdapter(this);
        adapter.setSelectedIndex(index);
        resultList.setAdapter(adapter);
        if (hasLocation()) {
            showMapImage(signLocation);
            refreshLocations(signLocation);
        } else {
            if ("fromsign".equals(fromWhere)) {
                startSignLocating();
            } else {
                startLocating();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps the window from outliving the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Cancels the last tracked request so its callback does not run after the activity is
        // gone.
        if (requestId != -1) {
            NetworkManager.getInstance().getLimitedEngine().cancel(requestId, true);
        }
    }

    public void relocate() {
        // Without a network only a toast is shown; otherwise a progress dialog that does not close
        // on outside touch is shown, and the same location branch as onCreate runs.
        if (!AppUtils.DeviceUtils.isNetworkConnected()) {
            ToastUtils.showToast(this, getString(R.string.ext_159));
        } else {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.ext_160));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
            mProgressDialog.setOnCancelListener(new CorrectPositionCancelListener(this));

            // 正在定位，是否来自签到
            if ("fromsign".equals(fromWhere)) {
                startSignLocating();
            } else {
                startLocating();
            }
        }
    }
}
