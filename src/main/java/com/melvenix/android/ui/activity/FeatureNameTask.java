/*
 * Background task that writes featureName into the activity's draft and reports the outcome as a
 * location state. runFeatureTask, reached from doInBackground, tries applyFeatureName twice and
 * throws if both attempts fail. onError and onSuccess cast their object to LocationHolder. Error
 * sets state 0 and shows a network toast; success sets state 2.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.widget.Toast;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

// Applies a location's feature name to the draft
class FeatureNameTask extends AsyncTaskBase {
    final StatusNewActivity activity;
    /**
     * The name applied to the draft; if it is null or empty, every attempt fails.
     */
    final String featureName;
    
    FeatureNameTask(StatusNewActivity a, LocationHolder h, String featureName) {
        super(h);
        activity = a;
        this.featureName = featureName;
    }
    
    /**
     * Returns true only when featureName is non-empty and setFeatureName returns without throwing;
     * the holder argument is not read.
     */
    private boolean applyFeatureName(LocationHolder holder) {
        boolean result = false;
        try {
            if(!CommonUtils.isEmptyOrNull(featureName)) {
                activity.draft.setFeatureName(featureName);
                result = true;
            }
        } catch(Exception e) {}
        return result;
    }
    
    public void onFeatureApplied(int what, LocationHolder holder) {
        activity.updateLocationState(2);
    }
    public void onFeatureError(int what, LocationHolder holder, AbsException e) {
        e.printStackTrace();
        activity.updateLocationState(0);
        ToastUtils.showToastWithDuration(activity.getApplicationContext(), activity.getResources().getString(R.string.check_network_connect), Toast.LENGTH_SHORT);
    }
    
    /**
     * Casts obj to LocationHolder before delegating to onFeatureError.
     */
    @Override public void onError(int what, Object obj, AbsException exception) { onFeatureError(what, (LocationHolder) obj, exception); }
    
    @Override public void doInBackground(Object obj, Context context) throws AbsException { runFeatureTask((LocationHolder) obj, context); }
    
    // Tries twice before failing
    public void runFeatureTask(LocationHolder holder, Context context) throws AbsException {
        boolean result = applyFeatureName(holder);
        if(!result) {
            result = applyFeatureName(holder);
        }
        // When both attempts fail, the error surfaces as an AbsException with an empty message and
        // code 0.
        if(!result) {
            throw new AbsException("", 0);
        }
    }
    
    @Override public void onSuccess(int what, Object resp) { onFeatureApplied(what, (LocationHolder) resp); }
}
