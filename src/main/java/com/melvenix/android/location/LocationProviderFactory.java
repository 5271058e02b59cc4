/*
 * Always builds a new BaiduLocationProvider, so each call creates its own SDK client.
 */
package com.melvenix.android.location;

import android.content.Context;

/**
 * 地址提供工厂
 * 地址管理器
 *
 */
public class LocationProviderFactory {

    public static LocationProvider createProvider(Context context) {
        return new BaiduLocationProvider(context);
    }
}
