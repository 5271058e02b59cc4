/*
 * Lets the user pick a place near a starting coordinate, shown on a map with a list of nearby
 * places beneath it. onCreate reads the centre and a mode string ("come_from") from the launching
 * intent, builds the views, then starts a device location request and a paged nearby-place search
 * through a LocationRequester. The mode decides the title-bar button, whether a fixed marker or an
 * overlaid centre pin is used, and whether camera moves re-run the search. The selection goes back
 * to the caller through finishWithResult, or through ScreenshotTask, which adds the path of a
 * cropped map image. Map lifecycle calls are passed on only when the screen is not low resolution,
 * because only then is the map created.
 */
package com.melvenix.android.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.zenleMex.checkin.adapter.LocationListAdapter;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.location.LocationRequester;
import com.g.location.LocationManager;
import com.melvenix.android.location.LocationResult;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.FileUtil;
import com.melvenix.client.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SelectLocationActivity extends SwipeBackActivity2 implements
        View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMapScreenShotListener {

    /**
     * Map centre coordinates. onCreate overwrites them with the intent extras (default 0.0), and
     * hasLocation treats a zero in either one as no location.
     */
    double mLat = -1;
    double mLon = -1;
    /**
     * updateViewsVisibility sets this to 60 in MOBILE_SIGN mode and to 10 in every other mode.
     */
    private int count = 10;
    /**
     * Pixel-count threshold for low resolution. A 480x800 screen gives exactly 384000 and is not
     * low resolution; 320x480 gives 153600 and is.
     */
    private int screenSize = 384000;
    private LinearLayout refreshLayout;
    private boolean lowResolution = false;
    String fromSource = "";
    private String featureName = "";
    String fromWhere = "";
    int pageStart = 1;
    /**
     * Position of the chosen entry in addressList. The adapter highlights it, and finishWithResult
     * and ScreenshotTask read the result from this entry.
     */
    int index = 0;

    private Geocoder geocoder;
    LinearLayout loadingLayout;
    LinearLayout loadingDetailMap;
    private int[] displaySize;
    private ImageView locationPointPic;
    TextView tvSelectionCheck;
    private RelativeLayout layoutSelectionCheck;

    /**
     * Page numbers start at 1. resetAndSearch sets this back to 1, and loadNextPage increments it
     * before each request.
     */
    private int pageIndex = 1;
    int pageSize = 10;

    private MapView mapView;
    ListView listAddress;
    AMap aMap;
    LocationListAdapter addressAdapter;
    LoadingFooter loadingFooter;
    LocationInfo centerLocation;
    List<LocationInfo> addressList = new ArrayList<LocationInfo>();

    private LocationRequester addressSearcher;

    int loadedCount = 0;
    int threshold = 3;
    int pendingCount;
    /**
     * When set, the next onCameraChangeFinish skips the nearby search. That method always clears
     * it afterwards, so it suppresses exactly one camera event.
     */
    boolean ignoreCameraChange;
    LocationResult attachment;
    ScreenshotTask screenshotTask;

    private AnimatorSet bounceAnimator = new AnimatorSet();
    /**
     * Holds the pin's resting Y and a Y 20 px higher. It is captured on the first camera-finish
     * event and then reused, so later bounces always return to the same rest position.
     */
    float[] bouncePositions;
    private void setupScrollListener () {
        listAddress.setOnScrollListener(new LocationListScrollListener(this));
    }

    /**
     * aMap stays null when getting the map fails, so the listener is attached only once a map
     * exists.
     */
    private void setupCameraListener () {
        if (aMap != null) {
            aMap.setOnCameraChangeListener(this);
        }
    }

    /**
     * Sends the current pageIndex and pageSize to the searcher. reset is true for a fresh search
     * and false when appending the next page.
     */
    private void loadAddresses(final LocationInfo locationInfo, boolean reset) {
        addressSearcher.requestLocations(locationInfo, "", pageIndex, pageSize, reset);
    }

    /**
     * The context is ignored; the map counts as ready whenever it is non-null.
     */
    public static boolean isMapReady(Context context, AMap aMap) {
        return aMap != null;
    }

    /**
     * Gives the adapter an empty list before the request starts. onCameraChangeFinish nulls
     * addressList first, so in that case a new list replaces the old one. The previous selection
     * index and the loading indicator are kept until results arrive.
     */
    private void searchNearby(final LocationInfo locationInfo) {
        if (addressList == null) {
            addressList = new ArrayList<LocationInfo>();
        } else {
            addressList.clear();
        }
        addressAdapter.setLocations(addressList);
        addressAdapter.setSelectedIndex(index);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingFooter.setMessage("");

        loadAddresses(locationInfo, true);
    }

    /**
     * The page must be reset before searching; otherwise a new centre would be queried from
     * whatever page the last scroll reached.
     */
    final void resetAndSearch(final LocationInfo locationInfo) {
        pageIndex = 1;
        searchNearby(locationInfo);
    }

    /**
     * Uses loadingLayout and refreshLayout, so initViews must run first. addressSearcher must
     * exist before any loadAddresses call.
     */
    final void initSearcher() {
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        addressSearcher = new LocationRequester(this, new NearbyPoiCallback(this));
    }

    /**
     * Runs its setup only once, while aMap is still null. If getting the map throws
     * OutOfMemoryError, the map view is hidden and aMap stays null, so no marker or listener is
     * set up. Only SEND_LOCATION mode follows camera moves.
     */
    private void initMap() {
        if (aMap == null) {
            try {
                aMap = mapView.getMap();
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                mapView.setVisibility(View.GONE);
            }
            if (isMapReady(this, aMap)) {
                setupMarkerAndLocation();
                if ("SEND_LOCATION".equals(fromSource)) {
                    setupCameraListener();
                }
            }
        }
    }


    /**
     * Outside SEND_LOCATION a fixed marker marks the given coordinate. In SEND_LOCATION, initViews
     * leaves the overlaid pin image visible to mark the map centre instead. The camera opens at
     * zoom 17 on the start point. MOBILE_SIGN hides both the locate button and the zoom controls.
     */
    private void setupMarkerAndLocation() {
        LatLng latlng = new LatLng(mLat, mLon);
        if (!"SEND_LOCATION".equals(fromSource)) {
            // 绘制一个大头针
            MarkerOptions marker = new MarkerOptions();
            marker.position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_3));
            aMap.addMarker(marker);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17));
        aMap.setLocationSource(new MyLocationSource(this));
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_3));
        final UiSettings uiSettings = aMap.getUiSettings();
        // 设置默认定位按钮是否显示
        if ("MOBILE_SIGN".equals(fromSource)) {
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
        }else {
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings.setZoomControlsEnabled(true);
        }
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(style);
    }

    /**
     * Shows the loading footer, advances to the next page and appends results for centerLocation;
     * it does not clear the list.
     */
    final void loadNextPage() {
        loadingFooter.setState(LoadingFooter.FooterState.Loading);
        pageIndex++;
        loadAddresses(centerLocation, false);
    }

    /**
     * Asks the shared LocationManager for a fix and delivers the result to a LocationPoiHandler
     * bound to this activity.
     */
    private void loadLocation() {
        LocationManager.getInstance(getApplicationContext()).requestLocation(
                new LocationPoiHandler(this)
        );
    }

    /**
     * A zero in either coordinate counts as no location; for example (0.0, 116.4) returns false.
     */
    final boolean hasLocation() {
        if (mLat != 0.0 && mLon != 0.0) {
            return true;
        }
        return false;
    }

    public void disableMyLocation() {

    }

    // Screens smaller than screenSize pixels are treated as low resolution
    private boolean checkScreenSize() {
        // onCreate calls this before it assigns displaySize, so the size is fetched here on first
        // use.
        if (displaySize == null)
            displaySize = DeviceInfo.Screen.getScreenSize();

        boolean b = false;
        if (displaySize[0] * displaySize[1] < screenSize)
            b = true;

        return b;
    }

    /**
     * The "delete" flag is always sent and the result is always RESULT_OK. Name, address and
     * coordinates are added only when the list is non-empty, and they come from the entry at
     * index.
     */
    public void finishWithResult(boolean bool) {
        Intent intent = new Intent();
        intent.putExtra("delete", bool);
        if (addressList != null && addressList.size() > 0) {
            LocationInfo locInfo = addressList.get(index);
            intent.putExtra("address", addressList.get(index).getFeatureName());
            intent.putExtra("address_detail", locInfo.getAddress());
            intent.putExtra("mLat", addressList.get(index).getLatitude());
            intent.putExtra("mLon", addressList.get(index).getLongitude());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The right button's label depends on fromSource, so that field must already be set. In DM
     * mode the button is hidden when there is no location; every mode routes the click to
     * LocationSendClickListener.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getResources().getString(R.string.position));
        mTitleBar.setRightBtnStatus(View.VISIBLE);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
        if ("DM".equals(fromSource)) {
            mTitleBar.setRightBtnText(getResources().getString(R.string.sure));
            if(!hasLocation()) {
                mTitleBar.setRightBtnStatus(View.INVISIBLE);
            }
        }else if ("MOBILE_SIGN".equals(fromSource)) {
            mTitleBar.setRightBtnStatus(View.VISIBLE);
            mTitleBar.setRightBtnText(getResources().getString(R.string.btn_confirm));
        } else if ("SEND_LOCATION".equals(fromSource)) {
            mTitleBar.setRightBtnText(getResources().getString(R.string.send));
        } else {
            mTitleBar.setRightBtnText(getResources().getString(R.string.clear));
        }

        mTitleBar.setTopRightClickListener(new LocationSendClickListener(this));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * If no bounce is running, the pin first rises, then falls back (down plays after up), each
     * step taking 500 ms. A new search then runs for the moved centre.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (!bounceAnimator.isRunning()) {
            if (bouncePositions == null) {
                float y = locationPointPic.getY();
                bouncePositions = new float[]{locationPointPic.getY(), y - 20};
            }
            ObjectAnimator up = ObjectAnimator.ofFloat(locationPointPic, "y", bouncePositions[0], bouncePositions[1]);
            ObjectAnimator down = ObjectAnimator.ofFloat(locationPointPic, "y", bouncePositions[1], bouncePositions[0]);
            bounceAnimator.play(down).after(up);
            bounceAnimator.setDuration(500);
            bounceAnimator.setInterpolator(new DecelerateInterpolator());
            bounceAnimator.start();
        }
        // A new search runs only when the flag is clear and either latitude or longitude differs
        // from the stored centre.
        if (cameraPosition != null && !ignoreCameraChange) {
            if (mLat != cameraPosition.target.latitude || mLon != cameraPosition.target.longitude) {
                double latitude = cameraPosition.target.latitude;
                double longitude = cameraPosition.target.longitude;
                mLat = latitude;
                mLon = longitude;
                // Nulling the list makes searchNearby create a fresh list instead of clearing the
                // one the adapter still holds.
                addressList = null;
                LocationInfo center = new LocationInfo();
                center.setLatitude(latitude);
                center.setLongitude(longitude);
                resetAndSearch(center);
            }
        }
        ignoreCameraChange = false;
    }

    /**
     * Only the refresh layout is handled, and only after a centre location is known.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(refreshLayout) && centerLocation != null) {
            resetAndSearch(centerLocation);
        }
    }

    /**
     * Order matters here. fromSource is read before initViews, which uses it to set pin
     * visibility. lowResolution is computed before mapView.onCreate, and every lifecycle forward
     * checks the same flag. String extras may be null; the "CONST".equals(x) comparisons send null
     * to the default branches.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_location);

        Intent intent = getIntent();
        mLat = intent.getDoubleExtra("mLat", 0.0);
        mLon = intent.getDoubleExtra("mLon", 0.0);
        featureName = intent.getStringExtra("feature_name");
        fromSource = intent.getStringExtra("come_from");
        fromWhere = intent.getStringExtra("fromwhere");
        initActionBar(this);
        lowResolution = checkScreenSize();
        geocoder = new Geocoder(this);
        displaySize = DeviceInfo.Screen.getScreenSize();

        initViews();
        setListeners();

        if (!lowResolution) {
            mapView.onCreate(bundle);
        }
        initSearcher();
        loadLocation();
        setupScrollListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!lowResolution) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (!lowResolution) {
            mapView.onLowMemory();
        }
    }

    /**
     * Called by the map with its rendered image; cropping and saving run on a background thread
     * via ScreenshotTask.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        screenshotTask = new ScreenshotTask(bitmap);
        screenshotTask.execute(new String[0]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!lowResolution) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!lowResolution) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (!lowResolution) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    /**
     * Raw AsyncTask. doInBackground's cast to String[] holds because onMapScreenShot passes a
     * String[] as the whole argument array.
     */
    class ScreenshotTask extends AsyncTask {
        boolean running;
        private Bitmap bitmap;
        String screenshotPath;

        public ScreenshotTask(Bitmap map) {
            bitmap = map;
            // The file name is a timestamp to the second, so two shots taken within the same
            // second share one path.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyyMMddHHmmss");
            screenshotPath = FileUtil.imageDir
                    + formatter.format(new Date()) + ".png";
        }

        /**
         * running becomes true when saving starts. It is cleared only on the failure paths; on
         * success the activity finishes instead.
         */
        public boolean isTaskRunning() {
            return running;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return saveScreenshot((String[]) params);
        }

        /**
         * Returns false for a null bitmap or when the file cannot be opened; otherwise it returns
         * what PNG compression reported.
         */
        protected Boolean saveScreenshot(String... params) {
            running = true;
            boolean result;
            try {
                if (bitmap == null)
                    return false;

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                Bitmap croppedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                // Scale the central half of the map up to full size, then draw the marker in the middle
                Canvas cvs = new Canvas(croppedBitmap);
                // For an 800x600 shot the source rect is (200,150,600,450): a 400x300 middle
                // region stretched to 800x600, which is a 2x zoom on the centre.
                cvs.drawBitmap(bitmap, new Rect(w / 4, h / 4, w - w / 4,
                        h - h / 4), new Rect(0, 0, w, h), null);

                int height = cvs.getHeight() / 2;
                int width = cvs.getWidth() / 2;

                Bitmap markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.location_point_big);

                int markerWidth = markerBitmap.getWidth();
                int markerHeight = markerBitmap.getHeight();
                // With an 800x600 canvas and a 60x80 marker, left is 400-30=370 and top is
                // 300-40=260, centring the marker on the map centre.
                int markerLeft = width - markerWidth / 2;
                int markerTop = height - markerHeight / 2;
                cvs.drawBitmap(markerBitmap, markerLeft, markerTop, null);

                FileOutputStream outstr = new FileOutputStream(screenshotPath);
                // PNG is lossless, so the quality value of 100 has no effect.
                result = croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);

                // Flush and close failures are only logged; the compress result is still returned.
                try {
                    outstr.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    outstr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return result;
        }

        /**
         * On success with an empty list, the toast is shown and the activity stays open. Otherwise
         * the entry's address, with "[]" removed, fills both address extras. The coordinates are
         * the map centre mLat/mLon, not the entry's own coordinates.
         */
        protected void onPostExecute(Boolean result) {
            if (result) {
                final Intent intent = new Intent();
                if (addressList == null || addressList.isEmpty()) {
                    running = false;
                    Toast.makeText(SelectLocationActivity.this, getResources().getString(R.string.interception_map_fail), Toast.LENGTH_LONG).show();
                    return;
                }

                LocationInfo locInfo = addressList.get(index);

                intent.putExtra("address", locInfo.getAddress().replace("[]", ""));
                intent.putExtra("address_detail", locInfo.getAddress().replace("[]", ""));
                intent.putExtra("mLat", mLat);
                intent.putExtra("mLon", mLon);
                intent.putExtra("imgdir", screenshotPath);
                SelectLocationActivity.this.setResult(Activity.RESULT_OK, intent);
                SelectLocationActivity.this.finish();
            } else {
                running = false;
                Toast.makeText(SelectLocationActivity.this, getResources().getString(R.string.interception_map_fail), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * The raw AsyncTask calls this Object overload; it forwards to the Boolean version, which
         * does not override anything and would not be called otherwise.
         */
        @Override
        protected void onPostExecute(Object o) {
            onPostExecute((Boolean) o);
        }

    }

    /**
     * Outside low resolution, the map is shown and set up only once a location exists; until then
     * a map placeholder is shown. In low resolution both the map and the placeholder stay hidden.
     * The selection-check layout is kept only in MOBILE_SIGN mode.
     */
    public void updateViewsVisibility() {
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);

        if (!"MOBILE_SIGN".equals(fromSource)) {
            layoutSelectionCheck.setVisibility(View.GONE);
        }

        if (!lowResolution) {
            if (!hasLocation()) {
                mapView.setVisibility(View.GONE);
                loadingDetailMap.setVisibility(View.VISIBLE);
            } else {
                mapView.setVisibility(View.VISIBLE);
                loadingDetailMap.setVisibility(View.GONE);
                initMap();
            }
        } else {
            mapView.setVisibility(View.GONE);
            loadingDetailMap.setVisibility(View.GONE);
        }
        if ("MOBILE_SIGN".equals(fromSource)) {
            count = 60;
        } else {
            count = 10;
        }
    }

    /**
     * The map starts INVISIBLE until updateViewsVisibility decides what to show. The footer is
     * added before setAdapter and is not selectable, so taps on it are not treated as item clicks.
     */
    public void initViews() {
        layoutSelectionCheck = (RelativeLayout) findViewById(R.id.layout_selection_check);
        tvSelectionCheck = (TextView) findViewById(R.id.tv_selection_check);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.setVisibility(View.INVISIBLE);
        listAddress = (ListView) findViewById(R.id.list_address);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        refreshLayout = (LinearLayout) findViewById(R.id.refreshLayout);
        loadingDetailMap = (LinearLayout) findViewById(R.id.loading_detail_map);
        locationPointPic = (ImageView) findViewById(R.id.location_point_pic);
        if (!"SEND_LOCATION".equals(fromSource)) {
            locationPointPic.setVisibility(View.INVISIBLE);
        }
        loadingFooter = new LoadingFooter(this);
        loadingFooter.setMessageColor(getResources().getColor(R.color.secondary_fc2));
        listAddress.addFooterView(loadingFooter.getView(), null, false);
        addressAdapter = new LocationListAdapter(this);
        listAddress.setAdapter(addressAdapter);
    }

    /**
     * Clicks on refreshLayout go to onClick, which restarts the search from page one.
     */
    public void setListeners() {
        layoutSelectionCheck.setOnClickListener(new LocationRetryClickListener(this));
        listAddress.setOnItemClickListener(new LocationItemClickListener(this));
        refreshLayout.setOnClickListener(this);
    }
}
