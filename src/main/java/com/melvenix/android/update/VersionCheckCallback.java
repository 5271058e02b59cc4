/*
 * Handles the version-check response by comparing the server's build number with the one in the
 * bundled raw resource. When the server build is strictly higher, it records the server details in
 * AppSettings and reports onUpdateAvailable. Otherwise it clears the new-version flag and reports
 * onNoUpdate. Network failure maps to onCheckFailed.
 */
package com.melvenix.android.update;

import android.content.Context;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.model.VersionInfo;
import com.melvenix.android.network.AndroidConfigRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

final class VersionCheckCallback implements ResponseCallback<AndroidConfigRequest> {

    final UpdateChecker.UpdateCallback callback;

    final Context context;

    VersionCheckCallback(Context context, UpdateChecker.UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, AndroidConfigRequest req) {
        VersionInfo serverVersionInfo = VersionInfo.constructResponse(req.jsonObject);
        InputStream is = this.context.getResources().openRawResource(R.raw.android);
        VersionInfo localVersionInfo = null;
        // Both codes start at 0 and keep that value if their parse fails. Example: server "120"
        // with an unparsable local build gives 120 > 0, so an update is offered. An unparsable
        // server build leaves the local info null, so no update is offered.
        int serverCode = 0;
        int localCode =0;
        try {
            serverCode = Integer.parseInt(serverVersionInfo.lastestBuildNo);
            localVersionInfo = VersionInfo.constructResponse(new JSONObject(IOUtils.toString(is, "UTF-8")));
            localCode = Integer.parseInt(localVersionInfo.lastestBuildNo);
        }catch (Exception e) {
			// Both objects exist here only when the local build number failed to parse. The local
			// info passed on then carries this fixed build string.
			if(serverVersionInfo !=null &&localVersionInfo !=null){
		         localVersionInfo.lastestBuildNo="8888";
			}
		}
        IOUtils.closeQuietly(is);
        if ((serverVersionInfo != null) && (localVersionInfo != null) && (serverCode > localCode)) {
        	// Saved so that UpdateChecker.checkForUpdate can rebuild the dialog later without a
        	// new request.
        	AppSettings.setCommentUrl(serverVersionInfo.commentUrl);
        	AppSettings.setNewVersionCode(serverVersionInfo.lastestVersionCode);
        	AppSettings.setNewVersionUrl(serverVersionInfo.lastestVersionFileUrl);
        	AppSettings.setNewVersionDesc(serverVersionInfo.desc);
        	AppSettings.setNewVersionName(serverVersionInfo.lastestVersion);
            AppSettings.setHasNewLevel(true);
            callback.onUpdateAvailable(serverVersionInfo, localVersionInfo);
        } else {
        	AppSettings.setHasNewLevel(false);
            callback.onNoUpdate();
        }
    }

    @Override
    public void onFailure(int statusCode, AndroidConfigRequest req, AbsException err) {
        callback.onCheckFailed();
    }

}
