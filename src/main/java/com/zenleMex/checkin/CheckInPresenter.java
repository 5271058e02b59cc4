/*
 * Presenter between the check-in screen and its data sources. CheckInManager runs location queries
 * and check-ins, CheckInDataManager loads and fetches sign records, and a CheckInLocationListener
 * feeds in location fixes. Results return through the listener callbacks, which update the
 * in-memory records list (newest first) and forward to the CheckInView. start() registers those
 * callbacks and triggers the record loads, and stop() undoes it; startLocation and stopLocation
 * manage the location listener on their own. The coordinate fields, context, view and lastLocation
 * are package-visible because CheckInLocationListener writes and reads them.
 */
package com.zenleMex.checkin;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.sync.CheckInDataManager;
import com.zenleMex.checkin.sync.CheckInManager;
import com.g.location.LocationErrorCode;
import com.g.location.LocationManager;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class CheckInPresenter implements CheckInDataManager.CheckInDataListener, CheckInManager.CheckInListener {
    private CheckInManager locationHelper;
    private CheckInDataManager dataManager;
    /**
     * Epoch milliseconds of the last offline-allowed check-in success. It starts at 0, so the
     * first success is never counted as recent.
     */
    private long lastSignTime;
    /**
     * Set by onCheckInSuccess and used once by requestQuickLocation, which resets it to false.
     */
    private boolean recentSign = false;

    /**
     * mLat/mLon are the point sent with requests; the location listener and setLocation write
     * them, while rawLat/rawLon are written only by the location listener.
     */
    double mLat = 0;
    double mLon = 0;
    double rawLat = 0;
    double rawLon = 0;
    Context context;

    CheckInView view;
    LocationInfo lastLocation;
    /**
     * Newest record first; every add goes to index 0.
     */
    private List<SignRecord> records;

    public CheckInPresenter(Context context, CheckInView view) {
        this.context = context;
        locationHelper = new CheckInManager(context);
        dataManager = new CheckInDataManager(context);
        this.view = view;
        records = new ArrayList<>();
    }

    public interface CheckInView {
        void onRecordsUpdated(List<SignRecord> records,boolean isShowToast);
        void onRecordAdded(SignRecord record);
        void onSignResultOffline(boolean isphoto,SignRecord record);
        void onSignResultShown(boolean repeated,SignRecord record);
        void onLocationReady();
        void onCountChanged(int countOfTaskOffline);
        void onLocationError(@NonNull LocationErrorCode errorCode);
        void setLoading(boolean b);
    }

    private void loadSavedRecords() {
        dataManager.loadSigns();
    }

    private void loadOfflineRecords() {
        dataManager.fetchSignList();
    }

    @Override
    public void onCheckInSuccess(boolean allowOffline,SignRecord record) {
        if (!UiHelper.isContextAlive(context)) {
            if (allowOffline) {
                // a second sign within one minute of the previous one counts as recent
                recentSign = System.currentTimeMillis() - lastSignTime < 60000L;
                lastSignTime = System.currentTimeMillis();
            } else {
                // Inserting at index 0 keeps the newest record at the top of the list passed to
                // the view.
                records.add(0, record);
                view.onRecordsUpdated(records,true);
            }
            view.onSignResultShown(allowOffline,record);
        }
    }

    @Override
    public void onCheckInFail(boolean allowOffline) {
        if (!UiHelper.isContextAlive(context)) {
            view.setLoading(allowOffline);
        }
    }

    public void setLocation(double latitude, double longitude) {
        mLat = latitude;
        mLon = longitude;
    }

    @Override
    public void onAmendCheckInSuccess(boolean isphoto,SignRecord record) {
        if (!UiHelper.isContextAlive(context)) {
            records.add(0, record);
            view.onRecordsUpdated(records,true);
            view.onSignResultOffline(isphoto,record);
        }
    }

    @Override
    public void onCheckInTypeGet(int countOfTaskOffline) {
        if (!UiHelper.isContextAlive(context)) {
            view.onCountChanged(countOfTaskOffline);
        }
    }

    @Override
    public void onCheckInFailDataSaved(SignRecord record) {
        if (!UiHelper.isContextAlive(context)) {
            records.add(0, record);
            view.onRecordsUpdated(records,true);
            ToastUtils.showToastRes(context, R.string.mobilesign_offlinesign_save);
        }
    }

    @Override
    public void onPhotoCheckInSuccess(SignRecord record) {
        if (!UiHelper.isContextAlive(context)) {
            records.add(0, record);
            view.onRecordsUpdated(records,true);
            view.onRecordAdded(record);
        }
    }

    @Override
    public void onSignsResult(boolean success, List<SignRecord> recordList) {
        if (success) {
            // On success the presenter adopts the caller's list object itself, so later add(0, …)
            // calls write into that list. On failure the existing list is sent again unchanged.
            records = recordList;
            view.onRecordsUpdated(records,false);
        } else {
            view.onRecordsUpdated(records,false);
        }
    }

    public void start() {
        locationHelper.addListener(this);
        dataManager.setListener(this);

        loadSavedRecords();
        loadOfflineRecords();
    }

    /** The listener startLocation registered with the shared LocationManager, until stopLocation. */
    private CheckInLocationListener locationListener;

    public void startLocation() {
        // Each call registers a new CheckInLocationListener with the shared LocationManager,
        // in place of the one an earlier call registered.
        stopLocation();
        locationListener = new CheckInLocationListener(this);
        LocationManager.getInstance(context).addListener(locationListener);
    }

    public void stopLocation() {
        if (locationListener != null) {
            LocationManager.getInstance(context).removeListener(locationListener);
            locationListener = null;
        }
    }

    /**
     * Call this to pair each start(); it unregisters from both managers and from location.
     */
    public void stop() {
        locationHelper.removeListener(this);
        dataManager.removeListener(this);
        stopLocation();
    }

    public int getRecordCount() {
        // A null or empty list both give 0.
        return (records == null || records.isEmpty()) ? 0 : records.size();
    }

    public void clearPendingRecords() {
        // Makes the same fetchSignList call that start() makes through loadOfflineRecords.
        dataManager.fetchSignList();
    }

    public void syncRecords() {
        dataManager.fetchActivities();
        dataManager.fetchAdminRole();
    }

    public void requestLocation() {
        locationHelper.queryLocationInfo(mLat, mLon, context);
    }

    public void requestQuickLocation() {
        // recentSign is passed once and then reset, so only the first quick request after a recent
        // sign sees true.
        locationHelper.requestAddressDefault(mLat, mLon,recentSign, context);
        recentSign = false;
    }

    public void checkInWithAttachments(String address, String addressDesc, String comment, ArrayList<Attachment> attachments) {
        locationHelper.checkInWithAttachments(mLat, mLon,rawLat,rawLon, address, addressDesc, comment, attachments, context);
    }

    public void searchPoiByPage(String type, String time,int status,ArrayList<Attachment> attachments) {
        // Forwards to CheckInManager.checkInPhoto with the given type, time, status and
        // attachments.
        locationHelper.checkInPhoto(type, time, status, attachments, context);
    }

    public void cancelRequests() {
        locationHelper.cancelRequest();
    }

    public LocationInfo getLastLocation() {
        return lastLocation;
    }
}
