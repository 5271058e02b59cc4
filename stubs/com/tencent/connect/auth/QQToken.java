// Stand-in for the QQ SDK (com.tencent.tauth / com.tencent.connect), which no registry serves. It
// answers as a device where QQ cannot be reached: a share always reports an error to its listener.
package com.tencent.connect.auth;

/**
 * The app id a QQ request is made for; no user is ever logged in here.
 */
public class QQToken {

    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
