// Stand-in for the X5 browser engine SDK (com.tencent.smtt), which no registry serves: the engine
// is not here, so its WebView hands everything on to Android's own android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

/**
 * Answers a page's request to use the device location.
 */
public interface GeolocationPermissionsCallback {

    void invoke(String origin, boolean allow, boolean retain);
}
