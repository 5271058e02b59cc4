/*
 * Coordinates check-in data between the server, the local DAOs and one listener. loadSigns reads
 * today's signs off the main thread and reports them. fetchSignList downloads signs, saves them
 * and then calls loadSigns, so the listener always receives the stored view. fetchActivities and
 * fetchAdminRole update the stored activities and the attendance-point preference without
 * reporting success to the listener. The callbacks reach the package-private fields directly.
 */
package com.zenleMex.checkin.sync;

import android.content.Context;

import com.zenleMex.checkin.attendance.ActivityInfo2;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.storage.SignAdsDao;
import com.zenleMex.checkin.storage.SignDao;
import com.google.gson.Gson;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request.ActivityContentRequest;
import com.melvenix.android.request.AdminRoleRequest;
import com.melvenix.android.request.SignListRequest;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.AsyncTaskUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInDataManager {

    private Context context;

    /**
     * These fields are package-private so the callbacks and LoadSignsTask can use them.
     * LoadSignsTask writes signs in the background, and it is read after the task finishes.
     */
    SignDao signDao;
    List<SignRecord> signs;
    SignAdsDao signAdsDao;

    /**
     * LoadSignsTask and the sign callbacks call this without checking for null, so it must be set
     * before loadSigns, fetchSignList or fetchAdminRole.
     */
    CheckInDataListener listener;

    public CheckInDataManager(Context context) {
        this.context = context;
        signDao = new SignDao("");
        signAdsDao = new SignAdsDao("");
    }


    /**
     * lastGetTime is read first, so a reply lacking it throws before the data array is parsed and
     * the result has no contents. Gson reads the data array through its string form.
     */
    final ActivityContentRequest.ActivityContentResult parseActivityResult(JSONObject jsonObject) {
        ActivityContentRequest.ActivityContentResult result = new ActivityContentRequest
                .ActivityContentResult();
        try {
            result.setLastGetTime(jsonObject.getLong("lastGetTime"));

            Gson gson = new Gson();
            List<ActivityInfo2> values = gson.fromJson(jsonObject.getJSONArray("data").toString(),
                    new ActivityListTypeToken(this).getType());
            result.setContents(values);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void setListener(CheckInDataListener listener) {
        this.listener = listener;
    }

    public void removeListener(CheckInDataListener listener) {
    }

    public void loadSigns() {
        // Runs LoadSignsTask, whose result reaches the listener on the main thread.
        AsyncTaskUtils.executeTask(new LoadSignsTask(this), new Void[0]);
    }

    public void fetchAdminRole() {
        AdminRoleRequest request = new AdminRoleRequest();
        NetworkManager.getInstance().getLimitedEngine().execute(request, context, new AttPointPermissionCallback(this));
    }

    public void fetchActivities() {
        // Sends the marker saved by the previous successful ActivityContentCallback.
        ActivityContentRequest request = new ActivityContentRequest(UserPrefs.getSignAdLastUpdateTime());
        request.setPathPrefix("");
        request.setAbsolute(true);
        NetworkManager.getInstance().getLimitedEngine().execute(request, context, new ActivityContentCallback(this));
    }

    public void fetchSignList() {
        SignListRequest request = new SignListRequest();
        NetworkManager.getInstance().getLimitedEngine().execute(request, context, new SignListCallback(this));
    }

    public interface CheckInDataListener {
        public void onSignsResult(boolean success, List<SignRecord> signs);
    }
}
