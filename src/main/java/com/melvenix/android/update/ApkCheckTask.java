/*
 * Checks the installed package after a config response. It proceeds only when the server's build
 * number equals the one in the bundled raw resource and the server supplies a digest. In that case
 * DeviceChecker.verifyApkMd5 checks the digest. success() sends a broadcast when that check
 * returned false.
 */
package com.melvenix.android.update;

import android.content.Intent;

import com.zenleMex.checkin.share2.DeviceChecker;
import com.melvenix.android.model.VersionInfo;
import com.melvenix.android.network.AndroidConfigRequest;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

class ApkCheckTask extends AsyncExecutor.Callback<Object> {

    final ForceUpdateCallback outer;
    final AndroidConfigRequest response;
    /**
     * Starts true, so any parse or read failure in run() leaves it true and no broadcast is sent.
     */
    private boolean ok = true;

    ApkCheckTask(ForceUpdateCallback outer, AndroidConfigRequest response) {
        super();
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void fail(Object t, AbsException err) {
        err.printStackTrace();
    }

    @Override
    public void run(Object t) throws AbsException {
        try {

            VersionInfo chk = VersionInfo.constructResponse(response.jsonObject);
            int lastestBuildNo = Integer.parseInt(chk.lastestBuildNo);
            InputStream is1 = this.outer.context.getResources().openRawResource(R.raw.android);
            VersionInfo local;
            try {
                local = VersionInfo.constructResponse(new JSONObject(IOUtils.toString(is1, "UTF-8")));
            } finally {
                // Closed in finally so the raw resource stream is released even when parsing
                // throws.
                is1.close();
            }
            int localBuildNo = Integer.parseInt(local.lastestBuildNo);
            // Differing build numbers, or a blank digest, skip verification entirely.
            if (lastestBuildNo == localBuildNo) {
                if (!StringUtils2.isBlank(chk.apkMd5)) {
                    this.ok = DeviceChecker.verifyApkMd5(this.outer.context, chk.apkMd5);
                }
            }

        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public void success(Object t) {
        if (!this.ok) {
            this.outer.context.sendBroadcast(new Intent("forse_quite_apk"));
        }
    }

}
