/*
 * Runs Wi-Fi based attendance signing for a first (start of work) and a second (end of work)
 * check-in and reports progress through a SignCallback. A first sign goes straight to the network
 * request with the connected network's SSID and BSSID. A second sign first asks for a location,
 * and LocateCallback then resubmits it as manual. SignResponseCallback reads the reply, and on
 * success this class plays a sound, may sync share text and stores the record. The package-visible
 * fields signing, signType, the coordinates and signResult are shared with those callbacks, so
 * starting a new attempt before one ends overwrites them.
 */
package com.zenleMex.checkin.share2;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.storage.SignDao;
import com.g.location.LocationManager;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.push.NotificationHelper;
import com.melvenix.android.util.DateTimeUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WifiSignManager {

    double mLat = 0d;// 签到地址的经纬度，如果是无地址签到，经纬度等于0
    double mLon = 0d;

    /**
     * Located position, set together with mLat and mLon by LocateCallback. It stays 0 until a
     * location has arrived.
     */
    double locLat = 0d;
    double locLon = 0d;

    private String ssid = "";
    private String bssid = "";
    private String clockInType = "auto";

    private Context context;
    private SignDao signDao;

    SignCallback callback2;

    private static WifiSignManager sharedInstance;

    public interface SignCallback {
        void onSuccess(int code, String message);
        void onFailure(int code, String message);
    }

    /**
     * Creates the instance lazily on the first call. The context from that call is kept for every
     * later use, and contexts passed afterwards are ignored.
     */
    public static WifiSignManager getInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new WifiSignManager(context);
        }
        return sharedInstance;
    }

    public WifiSignManager(Context context) {
        this.context = context;
        signDao = new SignDao("");
    }

    /**
     * ssid bssid 不用主动传，在是否要wifi签到时才会去获取
     * clockInType 只有自动还是手动没有地址
     */
    final void submitWifiSign(boolean isManual) {
        // SSID and BSSID are refreshed only for non-manual signs while Wi-Fi is on and connection
        // info exists. Otherwise the values captured last time are sent, which are empty strings
        // if none were captured. clockInType follows isManual.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean isWifiOpen = wifiManager.isWifiEnabled();
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();

        if (isWifiOpen && connectionInfo != null && !isManual) {

            ssid = StringUtil.blankToEmpty(StringUtil.stripQuotes(connectionInfo.getSSID()));
            bssid = StringUtil.blankToEmpty(connectionInfo.getBSSID());

        }

        if (isManual) {
            clockInType = "manual";
        } else {
            clockInType = "auto";
        }
        FormPostRequest signRequest = AttendanceApi.signInWithWifi(mLat, mLon, locLat, locLon, "", ssid, bssid, clockInType);

        // The reply goes to SignResponseCallback, which drives the rest of the flow through this
        // manager's shared fields.
        NetworkManager.getInstance().getLimitedEngine().execute(signRequest, context, new SignResponseCallback(this));
    }

    /**
     * Maps signType 1 to code 50 and 2 to code 51. Any other type sends nothing. It does not reset
     * state; callers do that.
     */
    final void reportError(String errorMsg) {
        if (callback2 != null) {
            switch (signType) {
                case 1:
                    callback2.onFailure(50, errorMsg);//第一次签到错误,即上班签到
                    break;
                case 2:
                    //第二次签到错误,即下班签到
                    callback2.onFailure(51, errorMsg);
                    break;
            }
        }
    }

    final void requestLocation() {
        LocationManager.getInstance(context).requestLocation(new LocateCallback(this));
    }



    // 是否在自定签到的起始最后的时间范围内,type=0 在 上班签到时间范围内;type=1 在 下班签到时间范围内
    public boolean isInSignTime(int type) {
        // Window bounds come from user preferences as HH:mm strings, the start-of-work pair for
        // type 0 and the end-of-work pair otherwise.
        String startTime;
        String endTime;
        if (type == 0) {
            startTime = UserPrefs.getWifiAutoSignStartFromTime();
            endTime = UserPrefs.getWifiAutoSignStartToTime();
        } else {
            startTime = UserPrefs.getWifiAutoSignEndFromTime();
            endTime = UserPrefs.getWifiAutoSignEndToTime();
        }
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        // Compares times of day only, and both comparisons are strict. With a window of 08:00 to
        // 09:00, 08:30 is inside, while exactly 08:00 or 09:00 is outside.
        return (DateUtils2.parseTimestamp(startTime, DateTimeUtils.HOUR_MINUTE_FORMAT).before(DateUtils2.parseTimestamp(sdf.format(date), DateTimeUtils.HOUR_MINUTE_FORMAT))
                && DateUtils2.parseTimestamp(endTime, DateTimeUtils.HOUR_MINUTE_FORMAT).after(DateUtils2.parseTimestamp(sdf.format(date), DateTimeUtils.HOUR_MINUTE_FORMAT)));
    }

    // type = 0 -> 上班 1 -> 下班
    public boolean isSignValid(int type, String lastSignTime) {

        // For type 0, the check passes when lastSignTime falls on today's date. For type 1,
        // lastSignTime only has to be non-blank; the stored end-of-work time and count decide.
        boolean isSigned = false;
        String currentDate = DateTimeUtils.toDateOnly(DateTimeUtils.formatDateMinutes(new Date()));
        if (!StringUtil.isBlank(lastSignTime)) {
            if (type == 0) {
                //上班
                if (DateTimeUtils.isSameDate(currentDate, lastSignTime)) {
                    isSigned = true;
                }
            } else {
                //下班
                Date last = DateUtils2.parseDateWithPattern(UserPrefs.getWifiAutoSignTimeOnEnd(), DateTimeUtils.DATE_FORMAT);
                if (last != null) {
                    int count = UserPrefs.getWifiAutoCountOnEnd();
                    // Treated as signed after three or more end-of-work signs, or within 120
                    // seconds of the last one. For example, a last sign at 18:00:00 and a check at
                    // 18:01:30 gives 90000 ms, which is under 120000. A stored time that fails to
                    // parse counts as not signed.
                    if (count >= 3 || (System.currentTimeMillis() - last.getTime() < (120 * 1000))) {
                        isSigned = true;
                    }
                }

            }
        }
        return isSigned;
    }

    //上班签到
    public void signOnFirst() {
        // Checks for an existing sign today before setting signing, so a refused request leaves
        // the state untouched and reports code 52.
        if (hasSignedFirst()) {
            callback2.onFailure(52, AppUtils.getAppString(R.string.checkin_wifi_auto_2));
        } else {
            signing = true;
            signType = 1;
            submitWifiSign(false);
        }
    }

    //下班签到
    public void signOnSecond() {
        // Unlike the first sign, this one starts with a location request. The network submission
        // happens only after LocateCallback gets a fix.
        if (hasSignedSecond()) {
            callback2.onFailure(52, AppUtils.getAppString(R.string.checkin_wifi_auto_1));
        } else {
            signing = true;
            signType = 2;
            requestLocation();
        }
    }
    //上班是否签到
    public boolean hasSignedFirst() {
        return isSignValid(0, UserPrefs.getWifiAutoSignTimeOnStart());
    }
    //下班是否签到
    public boolean hasSignedSecond() {

        //清除下班次数
        String currentDate = DateTimeUtils.toDateOnly(DateTimeUtils.formatDateMinutes(new Date()));
        // The count is cleared before the validity check whenever the stored end-of-work time is
        // not today, so yesterday's count of three or more cannot block today.
        if (!DateTimeUtils.isSameDate(currentDate, UserPrefs.getWifiAutoSignTimeOnEnd())) {
            UserPrefs.setWifiAutoCountOnEnd(0);
        }

        return isSignValid(1, UserPrefs.getWifiAutoSignTimeOnEnd());

    }

    /**
     * True from the start of a sign until a final reply, error or location failure. A status 3
     * reply keeps it true while the second submission runs.
     */
    boolean signing;
    public boolean getSigning() {
        return signing;
    }

    private MediaPlayer mediaPlayer;

    private AudioManager audioManager;

    SignRecord signResult;
    int signType = -1;
    /**
     * Both texts are read from resources once per instance, when it is constructed.
     */
    private String content = AppUtils.getAppString(R.string.mobilewifisign_first);
    private String mbShare = AppUtils.getAppString(R.string.check_in_auto) + content;
    public void onSignSucceeded() {

        //播放声音
        playSound();

        if (signResult != null) {
            // The share flag for the current network is flipped from 0 to 1 here, so the share
            // text is attached and uploaded only on the first successful sign while it is 0.
            if (AppSettings.getSignWifiShare(AppSession.getNetwork()) == 0) {
                AppSettings.setSignWifiShare(AppSession.getNetwork(), 1);

                //同步更新分享到公共社区的状态和分享的文案
                signResult.content = content;
                signResult.mbShare = mbShare;
                uploadSignInfo();
            }

            // The record is stored locally on every success, whether or not share text was
            // attached.
            signDao.insert(signResult);

        }
    }

    //播放声音
    private void playSound() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, R.raw.calypso);
        }
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        // Playback follows the ring volume as a fraction of its maximum. For example, ring level 4
        // of 7 gives about 0.571 on both channels. The player and audio manager are created on
        // first use and reused.
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING) * 1.0f;
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        float volumePercent = currentVolume / maxVolume;
        mediaPlayer.setVolume(volumePercent, volumePercent);

        mediaPlayer.start();
    }

    //同步分享状态
    private void uploadSignInfo() {
        if (signResult == null) {
            return;
        }
        FormPostRequest request = AttendanceApi.updateClockIn(signResult.id, content, mbShare);

        NetworkManager.getInstance().getLimitedEngine().execute(request, context, new EmptyResponseCallback(this));
    }


    public void setCallback(SignCallback callback) {
        this.callback2 = callback;
    }

    public void showNotification(String msg) {
        Intent intent = new Intent();
        intent.setClass(context, MobileCheckInActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity.
        // CLEAR_TOP reuses an existing check-in screen in the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putString("mobileCheckInFrom", "fromWifiSignNotification");
        intent.putExtras(bundle);
        NotificationHelper.showNotificationWithIntent(context, R.drawable.notify_sign_large_icon, msg, intent, null);
    }

}
