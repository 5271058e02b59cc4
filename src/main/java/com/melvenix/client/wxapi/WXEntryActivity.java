/*
 * Receives results from the WeChat open SDK; the launching intent is handled in onCreate and later
 * ones in onNewIntent, and both lead into onResp. A response's error code picks the toast text,
 * and a success is logged as an invite event whose type comes from whichever of three AppSettings
 * flags is set. All three flags are then cleared and the activity finishes.
 */
package com.melvenix.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.melvenix.android.base2.AppConfig.AppSettings;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Logs an "invite_send" event with one parameter, keyed by the invite-success-type label and
     * carrying contentType.
     */
    private void reportInviteType(String contentType) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("邀请成功类型", contentType);
        AnalyticsHelper.logEventWithParams(this, "invite_send", params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object is built and registered once per activity instance, and only then is the
        // launch intent handled.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            api.registerApp("YOUR_WX_APP_ID");
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent instead of the one that first
        // launched the activity.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = 0;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                // The flags are checked in order, so if several are set only the colleagues invite
                // is logged; with none set, nothing is logged.
                if (AppSettings.isColleaguesWx()) {
                    reportInviteType("微信邀请");
                } else if (AppSettings.isLinkInvitesWx()) {
                    reportInviteType("链接邀请->微信分享");
                } else if (AppSettings.isFaceInvitesWx()) {
                    reportInviteType("面对面邀请->微信分享");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        // All three flags are cleared whatever the result, so the next share starts with no invite
        // type.
        AppSettings.setColleaguesWx(false);
        AppSettings.setLinkInvitesWx(false);
        AppSettings.setFaceInvitesWx(false);

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // No content view is set, so the activity only shows the toast and closes.
        this.finish();
    }
}
