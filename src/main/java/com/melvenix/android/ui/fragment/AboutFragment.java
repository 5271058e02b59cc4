/*
 * An about screen, hosted as a swipe-back activity, that shows the app version with a build number
 * and offers an update check. onCreate inflates the layout, initViews looks up the views and
 * initListeners attaches the click listeners, in that order, because the listeners and
 * refreshVersionInfo use the view fields. onResume rewrites the version text on every return to
 * the screen. checkVersion shows a progress dialog and passes this activity to UpdateChecker with
 * AboutUpdateCallback. downloadUpdate falls back to update details stored in AppSettings. Five
 * quick taps on the title open FindBugsActivity.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.model.VersionInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.push.FindBugsActivity;
import com.melvenix.android.update.UpdateChecker;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * 关于
 */
public class AboutFragment extends SwipeBackActivity {

    /**
     * Countdown of rapid title taps. It is static, so it is shared by every instance, and it is
     * reset to 5 whenever a gap is too long or the sequence completes.
     */
    private static int COUNT = 5;
    /**
     * Largest gap in milliseconds between two taps that still counts as consecutive. The check is
     * inclusive, so a gap of exactly 1000 ms counts.
     */
    private static int clickIntervalMillis = 1000;

    ImageView newsLevelView;
    RelativeLayout checkLayout;
    RelativeLayout techListenerLayout;
    RelativeLayout newFeatureLayout;

    TextView versionText;
    ProgressDialog mProgressDialog;

    VersionInfo versionInfo = null;
    String lastestVersion = "";
    String downloadUrl = "";
    String description = "";
    String latestVersionName = "";

    AlertDialog alertDialog = null;
    Boolean hasNewVersion = false;

    /**
     * Time of the tap being handled. previousClickTime holds the tap before it. Both start at 0,
     * so the first tap always looks like a long gap and resets the countdown.
     */
    private long lastClickTime = 0;
    private long previousClickTime = 0;


    Handler mHandler = new AboutFragmentHandler(this);

    /**
     * Trace: tap 1 resets COUNT to 5, and taps 2 to 5, each within 1000 ms of the previous one,
     * take it to 4, 3, 2 and 1. Reaching 1 opens FindBugsActivity, so five consecutive taps are
     * needed, and any slow tap starts the count again.
     */
    final void onTitleClick() {
        lastClickTime = System.currentTimeMillis();
        if (lastClickTime - previousClickTime <= clickIntervalMillis) {
            COUNT--;
        } else {
            COUNT = 5;
        }
        previousClickTime = lastClickTime;
        if (COUNT == 1) {
            COUNT = 5;
            // Clearing both timestamps makes the next tap start a fresh sequence instead of
            // chaining onto this one.
            lastClickTime = 0;
            previousClickTime = 0;
            ActivityNavigator.startActivitySimple(this, FindBugsActivity.class);
        }
    }

    /**
     * When NetworkUtils.isCmwapConnected returns false, only a short toast appears. Otherwise the
     * progress dialog is kept in a field so it stays reachable after this method returns, and the
     * result arrives through AboutUpdateCallback.
     */
    private void checkVersion() {
        if (!NetworkUtils.isCmwapConnected(AboutFragment.this)) {
            ToastUtils.showToastWithDuration(this, getString(R.string.no_connection), Toast.LENGTH_SHORT);
        } else {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getStringRes(this, R.string.checking_new_edition));
            mProgressDialog.show();
            UpdateChecker.checkUpdate(this, new AboutUpdateCallback(this));
        }
    }

    final void onCheckClick() {
        checkVersion();
    }

    /**
     * A null info is rebuilt from the update details saved in AppSettings. When not on a connected
     * Wi-Fi network, a long toast warns the user, but the update dialog is still shown.
     */
    final void downloadUpdate(VersionInfo info) {
        if (info == null) {
            info = new VersionInfo();
            info.commentUrl = AppSettings.getCommentUrl();
            info.lastestVersionCode = AppSettings.getNewVersionCode();
            info.lastestVersionFileUrl = AppSettings.getNewVersionUrl();
            info.desc = AppSettings.getNewVersionDesc();
            info.lastestVersion = AppSettings.getNewVersionName();
        }
        if (!NetworkUtils.isWifiEnabledAndConnected(AboutFragment.this)) {
            ToastUtils.showToastById(this, R.string.swtich_network_to_download, Toast.LENGTH_LONG);
        }
        UpdateChecker.showUpdateDialog(this, info);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getStringRes(this, R.string.about));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    /**
     * Resolves a string resource through the given context's resources.
     */
    public String getStringRes(Context context, int id) {
        return context.getResources().getString(id).toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so the version text is refreshed each time the screen comes
        // back to the front.
        refreshVersionInfo();
        super.onResume();
    }

    /**
     * Reads the raw resource as UTF-8 JSON and appends its buildNo in parentheses. For example,
     * version "5.2" with buildNo "123" gives "5.2(123)". optString yields "" for a missing key,
     * giving "5.2()". Any exception from reading or parsing falls back to the version name alone.
     */
    public void refreshVersionInfo() {
        hasNewVersion = AppSettings.hasNewLevel();
        try {

            String jsonStr = "";
            InputStream in = getResources().openRawResource(R.raw.android);
            try {
                jsonStr = IOUtils.toString(in, "UTF-8");
            } finally {
                // Closing the stream in finally releases it even when the read throws.
                in.close();
            }

            JSONObject jsonObj = new JSONObject(jsonStr);

            versionText.setText(DeviceInfo.getVersionName() + "(" + jsonObj.optString("buildNo") + ")");
        } catch (Exception e) {
            versionText.setText(DeviceInfo.getVersionName());
        }
    }

    /**
     * Must run before initListeners and refreshVersionInfo, because both use these fields.
     */
    public void initViews() {
        checkLayout = (RelativeLayout) findViewById(R.id.layoutCheck);
        techListenerLayout = (RelativeLayout) findViewById(R.id.techListener);
        newFeatureLayout = (RelativeLayout) findViewById(R.id.new_feature);
        versionText = (TextView) findViewById(R.id.version);
        newsLevelView = (ImageView) findViewById(R.id.newsLevel);
    }

    public void initListeners() {
        checkLayout.setOnClickListener(new AboutFragmentClickListener(this));
        techListenerLayout.setOnClickListener(new TechLayoutTapListener(this));
        newsLevelView.setOnClickListener(new AboutClickListener(this));
        newFeatureLayout.setOnClickListener(new IntroductionClickListener(this));
    }

}
