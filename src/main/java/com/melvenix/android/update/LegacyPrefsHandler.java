package com.melvenix.android.update;

/**
 * Handler for legacy preferences retrieval.
 * 
 */
public interface LegacyPrefsHandler {

    /**
     * 判断登录状态
     * 
     * @return true已登录
     */
    public boolean isLoggedIn();

    /**
     * 迁移旧的偏好设置并清除
     *
     */
    public void migrateLegacyPrefs();

}
