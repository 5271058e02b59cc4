/*
 * On every message, whatever its content, creates a new location provider on the application
 * context and starts a lookup. LocationResultCallback then hands the result to JsImpl.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.os.Handler;
import android.os.Message;

import com.melvenix.android.location.LocationProvider;
import com.melvenix.android.location.LocationProviderFactory;

class LocationRequestHandler extends Handler {
    final JsImpl jsImpl;

    LocationRequestHandler(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LocationProvider provider = LocationProviderFactory.createProvider(this.jsImpl.context.getApplicationContext());
        provider.setCallback(new LocationResultCallback(this));
        provider.startLocation();
    }
}
