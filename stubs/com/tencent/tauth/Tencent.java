// Stand-in for the QQ SDK (com.tencent.tauth / com.tencent.connect), which no registry serves. It
// answers as a device where QQ cannot be reached: a share always reports an error to its listener.
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

/**
 * The entry to the QQ SDK for one app id.
 */
public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
