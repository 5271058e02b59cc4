/*
 * Runs WiFi and location clock-ins and uploads stored offline sign records. A sign attempt goes
 * through doSign, and its reply reaches SignResponseHandler; on server status 3 that handler
 * starts location, and LocationCallback stores the fix and calls doSign(true, true) again as a
 * manual sign. Successful results pass through saveSignResult, which plays a sound, may send a
 * single share update and writes the record to the local DAO. Offline records go through
 * submitSignRecord, are grouped by clockInType and chained into one request whose reply reaches
 * SyncResponseHandler. The handlers read and reset the package-visible fields signType, pending,
 * busy and signResult, so these fields describe the current attempt.
 */
package com.melvenix.android.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.dao.SignDao;
import com.melvenix.android.dao.SignOfflineDao;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.location.LocationProvider;
import com.melvenix.android.location.LocationProviderFactory;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.model.SignInInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request.FileUploadRequest;
import com.melvenix.android.request.PhotoSaveRequest;
import com.melvenix.android.attendance.AttendanceApi;
import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.melvenix.android.ui.push.NotificationHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ClockInManager {
	/**
	 * Created lazily in getInstance, so the first caller's Context stays with the instance and
	 * later contexts are ignored.
	 */
	private static ClockInManager instance;
	
	public interface SignListener {
		void onSignSuccess(CheckinRecord result);
		void onSignFailure(int errno, String error);
	}
	
	public interface StatusListener {
		void onStatus(int errno, String message);
		void onError(int errno, String error);
	}
	
	/**
	 * These stay 0 until a location fix arrives, and doSign sends whatever they hold, so a sign
	 * before any fix sends 0,0.
	 */
	double mLat = 0;
    double mLon = 0;
    /**
     * LocationCallback sets these to the same fix as mLat and mLon.
     */
    double orgLatitude = 0;
    double orgLongitude = 0;
    
    /**
     * doSign overwrites these and then sends them with the request.
     */
    private String ssid = "";
    private String bssid = "";
    private String clockInType = "auto";
    
    private AudioManager audioManager;
    private MediaPlayer alertPlayer;
    
    /**
     * One Notification object is reused, and showSignNotification changes its fields on every
     * call.
     */
    private Notification notification = NotificationHelper.getNotification();
    private Intent intent = null;
    private PendingIntent pendingIntent = null;
    
    private LocationProvider locationHelper;
    private List<SignInInfo> signRecords = new ArrayList<SignInInfo>(); 
    
    /**
     * A value of 1 or 2 selects the codes reported to statusListener (50/51, 33/34, 18/19) and the
     * action name in failure text. -1 is the idle value the handlers restore when an attempt ends.
     */
    int signType = -1;
    Context context;
    
    /**
     * submitSignRecord sets this, and SyncResponseHandler clears it, or submitGroups clears it
     * when nothing is queued.
     */
    boolean busy;
    
    /**
     * The response and location handlers clear this whenever a sign attempt ends.
     */
    boolean pending;
    /**
     * This is the last parsed server record. Both response handlers set it, and saveSignResult and
     * shareSignResult read it.
     */
    CheckinRecord signResult;
    SignDao recordDao;
    SignOfflineDao wifiRecordDao;
    
    /**
     * The share text is built once per instance from a string resource with a hashtag prefix. It
     * is used both on the saved record and in the share update.
     */
    private String content = DeviceInfo.getAppString(R.string.mobilewifisign_first);
    private String mbShare = '#' + "移动签到" + '#' + content;
    
    StatusListener statusListener;
	
	/**
	 * Both DAOs are built with an empty argument, and initLocation installs the callback that
	 * feeds location fixes back into doSign.
	 */
	public ClockInManager(Context context) {
		this.context = context;
		recordDao = new SignDao("");
		wifiRecordDao = new SignOfflineDao("");
		initLocation();
	}
	
	public static ClockInManager getInstance(Context context) {
		if (instance == null) {
			instance = new ClockInManager(context);
		}
		
		return instance;
	}
	
	/**
	 * signType 1 reports code 50 and 2 reports code 51. With any other signType, or with no
	 * listener, the error is dropped.
	 */
	final void notifyError(String errorInfo) {
		if (statusListener != null) {
			switch (signType) {
			case 1:
				statusListener.onError(50, errorInfo);
				break;
				
			case 2:
				statusListener.onError(51, errorInfo);
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * Builds and sends one WiFi sign request. When isWifi is true the sign is manual and carries
	 * no WiFi identity; when it is false the sign is automatic and uses the connected network.
	 * isOnline only matters when signType is 2.
	 */
	final void doSign(boolean isWifi, boolean isOnline) {
		FormPostRequest r = null;
		
    	NetworkManager nm = NetworkManager.getInstance();
    	
    	WifiManager wifimanage=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnabled = wifimanage.isWifiEnabled();//wifi是否打开
        WifiInfo wifiinfo = wifimanage.getConnectionInfo();
        
    	// The live network is read only for automatic signs, and only when WiFi is enabled and
    	// connection info exists. Otherwise the fields keep what the previous call left in them.
    	if(isWifiEnabled && wifiinfo != null){
    		if(!isWifi){
        		// Quotes around the SSID are stripped, and blank values become empty strings.
        		ssid = StringUtil.blankToEmpty(StringUtil.stripQuotes(wifiinfo.getSSID()));
        		bssid = StringUtil.blankToEmpty(wifiinfo.getBSSID());
        	}
    	}
    	
    	if(isWifi){
    		clockInType = "manual";
    		ssid = "";
    		bssid = "";
    	}else{
    		clockInType = "auto";
    	}
    	
    	// When isOnline is false for signType 2, a cache written, say, 2 minutes ago counts as
    	// fresh and its pair is used. If either cached value is blank, error 69 is reported and no
    	// request is sent.
    	if (signType == 2 && !isOnline) {
    		if (isWifiFresh()) {
    			ssid = UserPrefs.getWifiAutoSignSsidCache();
	    		bssid = UserPrefs.getWifiAutoSignBssidCache();
	    		if (StringUtil.isNullOrBlank(ssid) || StringUtil.isNullOrBlank(bssid)) {
	    			if (statusListener != null) {
	    				statusListener.onError(69, "下班打卡WIFI信息是空");
	    			}
	    			return;
	    		}
			} else {
				// With a stale cache, the sign falls back to manual with an empty ssid and bssid.
				clockInType = "manual";
	    		ssid = "";
	    		bssid = "";
			}
    	}
		
		// Coordinates are sent as stored, and the fifth argument is an empty string in this call.
		r = AttendanceApi.signInWithWifi(mLat, mLon, orgLatitude, orgLongitude, 
				"", ssid, bssid, clockInType);
		
		// SignResponseHandler handles the reply, and it may restart location, which leads to
		// another doSign.
		nm.getLimitedEngine().execute(r, context, new SignResponseHandler(this));
	}
	
	/**
	 * Resets the coordinates to 0 and builds a provider on the application context, with a
	 * callback that holds this manager.
	 */
	private void initLocation() {
		mLat = 0;
    	mLon = 0;
    	orgLatitude = 0;
        orgLongitude = 0;
    	
		locationHelper =  LocationProviderFactory.createProvider(context.getApplicationContext());
		locationHelper.setCallback(new LocationCallback(this));
	}
	
	final void startLocating() {
		locationHelper.startLocation();
	}
	
	final void stopLocating() {
		locationHelper.stopLocation();
	}
	
	/**
	 * The player and the AudioManager are created on first use and then reused. Volume is the ring
	 * volume scaled to 0–1: ring volume 5 with a maximum of 7 gives about 0.71 on both channels.
	 */
	private void playSignSound() {
		if (alertPlayer == null) {
			alertPlayer = MediaPlayer.create(context, R.raw.calypso);
		}
		
		if (audioManager == null) {
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		
		float v = audioManager.getStreamVolume(AudioManager.STREAM_RING) * 1.0f;
        float maxV = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        v = v/maxV;
        alertPlayer.setVolume(v, v);
        alertPlayer.start();
	}
	
	/**
	 * Sends the share text for the saved record's id, and the reply handler ignores both outcomes.
	 */
	private void shareSignResult(){
		if (signResult != null) {
			FormPostRequest r = AttendanceApi.updateClockIn(signResult.id, content, mbShare);
			NetworkManager nm = NetworkManager.getInstance();
			nm.getLimitedEngine().execute(r, context, new ShareResponseHandler(this));
		}
	}
	
	/**
	 * The share update runs only while the setting for the current network is 0. The setting is
	 * switched to 1 before sending, so later successes only insert into recordDao. The sound plays
	 * even when signResult is null.
	 */
	public void saveSignResult() {
		playSignSound();
	    
	    if (signResult != null) {
	    	if (AppSettings.getSignWifiShare(AppSession.getNetwork()) == 0) {
		    	AppSettings.setSignWifiShare(AppSession.getNetwork(), 1);
	    		signResult.content = content;
	    		signResult.mbShare = mbShare;
	    		shareSignResult();
	    	}
	    	recordDao.insertSign(signResult);
	    }
	}
	
	/**
	 * Returns true when the cached WiFi time is under 180000 ms old. For example, a difference of
	 * 120000 gives true and 200000 gives false. A cache time ahead of now also counts as fresh,
	 * because the difference is negative.
	 */
	public boolean isWifiFresh() {
		long now = System.currentTimeMillis();
		long last = UserPrefs.getWifiAutoCacheTime();
		
		if (now - last < 3 * 60 * 1000) {
			return true;
		}
		
		return false;
	}
    
    /**
     * Wraps the single record in a list and submits it. busy is set first and is cleared later by
     * the response handler or by submitGroups.
     */
    public void submitSignRecord(SignInInfo sign, SignListener listener) {
		busy = true;
        List<SignInInfo> recordsToProcess = new ArrayList<SignInInfo>();
	    recordsToProcess.add(sign);
	    
	    if (recordsToProcess != null && !recordsToProcess.isEmpty()) {
	    	submitSignRecords(recordsToProcess, listener);
	    } else {
	        if (listener != null) {
	        	listener.onSignFailure(101, "未查找到记录，可能已经自动上传，刷新试试");
	        	busy = false;
	        }
	    }
    }
    
    // 把附件上传请求和签到请求串成一条请求链后一次提交
    private void submitGroups(ArrayList<SignInInfo> photo, ArrayList<SignInInfo> auto,
    		ArrayList<SignInInfo> manu, final SignListener listener) {
    	int index, aindex;
        PhotoSaveRequest r = null;
        
        // For photo records, each attachment without a service id becomes an upload request, and
        // these are linked in order. Attachments that already have an id go into photoIdList. The
        // sign request is appended after the last upload so that it runs after them; with no
        // uploads, joinPhotoIds is called directly.
        for (index = 0; index < photo.size(); index++) {
        	SignInInfo info = photo.get(index);
        	ArrayList<String> serviceIds = new ArrayList<String>();
        	FileUploadRequest root = null;
        	
        	for(aindex = 0; aindex < info.attachment.size(); aindex++) {
        		Attachment att = info.attachment.get(aindex);
        		if (CommonUtils.isEmptyOrNull(att.getServiceID())) {
        			oauth.signpost.c.RequestParameters.FilePart params = new oauth.signpost.c.RequestParameters.FilePart();
            		params.contentType = "image/jpeg";
            		params.path = att.getThumbUrl();
            		
            		FileUploadRequest frr = new FileUploadRequest(params, "");
            		if (root != null) {
            			root.append(frr);
            		}
            		
            		// When the first attachment needs an upload, that upload is appended after the
            		// previous record's sign request, which joins this record's chain to the
            		// earlier one.
            		if (aindex == 0 && r != null) {
            			r.append(frr);
            		}
            		
            		root = frr;
        		} else {
        			serviceIds.add(att.getServiceID());
        		}
        	}
        	
        	// Photo signs send 0 coordinates, empty feature names and clockInType "photo".
        	r = new PhotoSaveRequest(true);
        	r.photoIdList = serviceIds;
        	
    		r.params.put("org_latitude", String.valueOf(0));
    		r.params.put("org_longitude", String.valueOf(0));
    		r.params.put("featurename", "");
    		r.params.put("featurenamedetail", "");
    		r.params.put("remark", info.remark);
    		r.params.put("managerOId", info.managerOId);
    		r.params.put("inCompany", String.valueOf(info.inCompany));
    		r.params.put("clockInType", "photo");
    		r.mInterfaceUrl = "/attendance/sign.json";
    		
        	r.params.put("latitude", String.valueOf(0));
        	r.params.put("longitude", String.valueOf(0));
        	r.params.put("clockInTime", String.valueOf(info.clockInTime));
        	r.photoInfo = info;
        	
        	if (root != null) {
        		root.append(r);
        	} else {
        		r.joinPhotoIds();
        	}
        }
       
        // For manual records, uploads are chained as for photos and the chain's root is appended
        // after r. The manual sign request then follows the last upload, or follows r directly
        // when nothing needs uploading. Each new sign request becomes r, so the records run one
        // after another.
        for (index = 0; index < manu.size(); index++) {
        	FileUploadRequest root = null;
        	
        	ArrayList<String> serviceIds = new ArrayList<String>();
        	for(aindex = 0; aindex < manu.get(index).attachment.size(); aindex++) {
        		Attachment att = manu.get(index).attachment.get(aindex);
        		if (CommonUtils.isEmptyOrNull(att.getServiceID())) {
        			oauth.signpost.c.RequestParameters.FilePart params = new oauth.signpost.c.RequestParameters.FilePart();
            		params.contentType = "image/jpeg";
            		params.path = att.getThumbUrl();
            		
            		FileUploadRequest frr = new FileUploadRequest(params, "");
            		if (root != null) {
            			root.append(frr);
            		}
            		
            		root = frr;
        		} else {
        			serviceIds.add(att.getServiceID());
        		}
        	}
        	
        	if (root != null && r != null) {
        		r.append(root.getRoot());
        	}
        	
        	
        	PhotoSaveRequest next = AttendanceApi.buildSignRequest(manu.get(index).latitude, manu.get(index).longtitude,
        			manu.get(index).org_latitude, manu.get(index).org_longitude,
        			manu.get(index).featureName, manu.get(index).ssid, 
        			manu.get(index).bssid, "manual", 
        			manu.get(index).clockInTime, manu.get(index).mInterfaceUrl, manu.get(index).featurenamedetail, manu.get(index).updateSignId);
        	next.photoInfo = manu.get(index);
    		
        	if (root != null) {
        		root.append(next);
        	} else if (r != null) {
        		r.append(next);
        	}
        	r = next;
    	}
        
    	// Auto records carry no uploads. Each sign request is appended after the previous one and
    	// has an empty feature name.
    	for (index = 0; index < auto.size(); index++) {
    		PhotoSaveRequest next = AttendanceApi.buildSignRequest(auto.get(index).latitude, auto.get(index).longtitude,
    				auto.get(index).org_latitude , auto.get(index).org_longitude,
			"", auto.get(index).ssid, auto.get(index).bssid, "auto", auto.get(index).clockInTime, auto.get(index).mInterfaceUrl, auto.get(index).featurenamedetail, auto.get(index).updateSignId);
    		next.photoInfo = auto.get(index);
        	if (r != null) {
        		r.append(next);
        	}
        	r = next;
		}
		
		// With all groups empty, nothing is sent and busy is cleared here. Otherwise executing the
		// root starts the chain. For example, one photo record with two new attachments followed
		// by one auto record chains upload1, upload2, the photo sign and then the auto sign.
		if (r == null) {
			busy = false;
		} else {
			NetworkManager nm = NetworkManager.getInstance();
			nm.getLimitedEngine().execute(r.getRoot(), context, new SyncResponseHandler(this, listener));
		}
    }
    
    /**
     * 上传离线签到记录，按 photo、manual、auto 三种类型分组后提交
     */
    private void submitSignRecords(List<SignInInfo> signRecords, final SignListener listener) {	
        int index  = 0;
        ArrayList<SignInInfo> photo = new ArrayList<SignInInfo>();
        ArrayList<SignInInfo> manu = new ArrayList<SignInInfo>();
        ArrayList<SignInInfo> auto = new ArrayList<SignInInfo>();
        SignInInfo item;
        
        // Null entries are skipped, and so are records whose clockInType is not one of the three
        // values.
        for (index = 0; index < signRecords.size(); index++) {
            item = signRecords.get(index);
            if (item == null) {
            	continue;
            }
            
            if ("photo".equals(item.clockInType)) {
            	photo.add(item);
            } else if ("manual".equals(item.clockInType)) {
                manu.add(item);
            } else if ("auto".equals(item.clockInType)) {
                auto.add(item);
            }
        }
        
        // Arguments are passed as photo, auto, manual, but submitGroups chains photo, then manual,
        // then auto.
        submitGroups(photo, auto, manu, listener);
    }
    
    /**
     * The intent reopens MobileCheckInActivity with CLEAR_TOP and a source extra. The shared
     * notification object gets the icon, vibrate and sound defaults, and the ticker text, on every
     * call.
     */
    public void showSignNotification(String tickerText) {
    	intent = new Intent();    
        intent.setClass(context, MobileCheckInActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		Bundle bundle = new Bundle();
		bundle.putString("mobileCheckInFrom", "fromWifiSignNotification");
        intent.putExtras(bundle);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        notification.icon = R.drawable.notif_icon;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notification.tickerText = tickerText;
        NotificationHelper.showNotificationWithIntent(context, R.drawable.notif_icon, tickerText, intent, null);
    }
}
