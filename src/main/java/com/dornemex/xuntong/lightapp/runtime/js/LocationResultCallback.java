/*
 * Turns a location lookup's outcome into JSON for JsImpl.callBack: latitude, longitude and success
 * true when the lookup works, and success false when it fails.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import com.melvenix.android.location.LocationCallback;
import com.melvenix.android.location.LocationResult;

import org.json.JSONException;
import org.json.JSONObject;

class LocationResultCallback implements LocationCallback {
    final LocationRequestHandler handler;

    LocationResultCallback(LocationRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void locationSuccess(LocationResult result) {
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", result.getLatitude());
            json.put("longitude", result.getLongitude());
            json.put("success", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.handler.jsImpl.callBack(json);
    }

    @Override
    public void locationFail(int errCode, String errMsg) {
        JSONObject json = new JSONObject();
        try {
            // In org.json, put with a null value removes the key, so the failure JSON holds only
            // "success": false. errCode and errMsg are not passed on.
            json.put("latitude", null);
            json.put("longitude", null);
            json.put("success", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.handler.jsImpl.callBack(json);
    }
}
