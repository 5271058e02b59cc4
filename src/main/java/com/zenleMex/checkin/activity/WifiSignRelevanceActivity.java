/*
 * Screen that binds the currently connected Wi-Fi network to an attendance set. On creation it
 * reads the set id from the intent, takes the connection's SSID and BSSID, and shows the point
 * name and SSID. Tapping the bind view posts the SSID, BSSID and set id, and WifiRelevanceCallback
 * handles the response. A second path asks for confirmation in showRelevanceDialog and then posts
 * a point id and Wi-Fi id through bindWifi. Both requests show a loading dialog first.
 */
package com.zenleMex.checkin.activity;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class WifiSignRelevanceActivity extends SwipeBackActivity2 implements View.OnClickListener {

    private String attendSetId;
    private TextView ssidTextView;
    private TextView pointTextView;
    private TextView relevanceWifiView;
    private String wifiMac;
    String pointName;
    String ssid;


    /**
     * Builds a cancelable two-button dialog whose message is formatted with the current ssid.
     * Cancel goes to WifiRelevanceCancelListener, and confirm goes to
     * WifiRelevanceConfirmListener, which receives pointId and wifiId.
     */
    final void showRelevanceDialog(String pointId,String wifiId){
        DialogUtils.createTwoButtonDialogCancelable(this, getString(R.string
                .ext_314), String.format(getString(R.string.ext_315), ssid),
                getString(R.string.ext_316), new WifiRelevanceCancelListener(this), getString(R.string.ext_317),
                new WifiRelevanceConfirmListener(this,pointId,wifiId), true, true);
    }

    /**
     * Sends the relation request through the limited network engine, and WifiRelevanceSaveCallback
     * receives the response.
     */
    final void bindWifi(String pointId, String wifiId) {
        LoadingDialog.getInstance().show(this, R.string.ext_126, true, true);
        FormPostRequest req = AttendanceApi.notifyNetworkAfterRelation(pointId, wifiId);
        NetworkManager.getInstance().getLimitedEngine().sendRequest(req, getApplicationContext(), new
                WifiRelevanceSaveCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wifisignreleavance);
        initActionBar(this);
        readAttendSetId();
        // The connected Wi-Fi is the network shown and bound; with Wi-Fi off both stay unset.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (wifiManager.isWifiEnabled() && info != null) {
            // getSSID wraps a UTF-8 name in double quotes; the value passes through stripQuotes
            // and blankToEmpty before it is stored.
            ssid = StringUtil.blankToEmpty(StringUtil.stripQuotes(info.getSSID()));
            wifiMac = StringUtil.blankToEmpty(info.getBSSID());
        }
        // The views must be looked up before refreshTextViews and bindClickListeners use them, so
        // initViews runs first.
        initViews();
        refreshTextViews();
        bindClickListeners();
    }

    private void initViews() {
        pointTextView = (TextView) findViewById(R.id.tv_wifireleavance_point);
        ssidTextView = (TextView) findViewById(R.id.tv_wifireleavance_ssid);
        relevanceWifiView = (TextView) findViewById(R.id.tv_releavance_wifi);
    }

    private void readAttendSetId() {
        // This assumes the launching intent carries extras; with none, getExtras returns null and
        // this line throws.
        Bundle extras = getIntent().getExtras();
        attendSetId = extras.getString("wifireleavance_attendsetidkey");
    }

    private void bindClickListeners() {
        pointTextView.setOnClickListener(this);
        ssidTextView.setOnClickListener(this);
        relevanceWifiView.setOnClickListener(this);
    }

    private void refreshTextViews() {
        // A TextView shows null as empty, so an unset ssid leaves the SSID view blank.
        pointTextView.setText(pointName);
        ssidTextView.setText(ssid);
    }

    @Override
    public void onClick(View v) {
        // Only the bind view acts. The point and SSID views have this listener too, but they fall
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_releavance_wifi:
                relateWifi();
                break;
            default:
                break;
        }
    }

    private void relateWifi() {
        LoadingDialog.getInstance().show(this, R.string.ext_126, true, true);
        // The ssid and wifiMac sent are the values read in onCreate, or null when Wi-Fi was off at
        // that point.
        FormPostRequest req = AttendanceApi.bindWifiWithAttendSet(ssid, wifiMac, attendSetId);
        NetworkManager.getInstance().getLimitedEngine().sendRequest(req, getApplicationContext(), new
                WifiRelevanceCallback(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
        mTitleBar.setTopTitle(R.string.ext_313);
        // INVISIBLE hides the right button but keeps its space in the title bar, unlike GONE.
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }
}
