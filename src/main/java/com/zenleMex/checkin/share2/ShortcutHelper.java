/*
 * Adds and removes home-screen launcher shortcuts by broadcasting the launcher's INSTALL_SHORTCUT
 * and UNINSTALL_SHORTCUT intents from the application context. addCheckInShortcut builds the
 * intent that opens MobileCheckInActivity, removes any shortcut with that name and intent, then
 * adds it again. Repeated calls therefore aim for a single shortcut rather than stacked copies.
 */
package com.zenleMex.checkin.share2;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;

import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

/***
 * 添加快捷方式工具类
 */
public final class ShortcutHelper {

    /***
     * 添加快捷方式,icon用shortcutIconResId
     *
     * @param attr                快捷方式名称
     * @param shortcutIconResId   快捷方式图标ID
     * @param shortcutIntentClass 快捷方式启动的Intent
     */
    @RequiresPermission("com.android.launcher.permission.INSTALL_SHORTCUT")
    public static void addShortcut(@NonNull String attr, @DrawableRes int shortcutIconResId, @NonNull Intent shortcutIntentClass) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, attr);// 快捷方式名称
        shortcut.putExtra("duplicate", false);// 不允许重复创建
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntentClass);// 快捷方式启动的Intent
        // The icon is resolved against the application context's package, so shortcutIconResId
        // must be a drawable of this app.
        Intent.ShortcutIconResource shortcutIcon = Intent.ShortcutIconResource.fromContext(
                EContactApplication.getContext(), shortcutIconResId);// 快捷方式图标
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIcon);// 快捷方式图标
        EContactApplication.getContext().sendBroadcast(shortcut);// 发送广播

    }

    /***
     * 移除快捷方式
     *
     * @param attr                快捷方式名称
     * @param shortcutIntentClass 快捷方式启动的Intent
     */
    @RequiresPermission("com.android.launcher.permission.UNINSTALL_SHORTCUT")
    public static void removeShortcut(@NonNull String attr, @NonNull Intent shortcutIntentClass) {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, attr);// 快捷方式名称
        shortcut.putExtra("duplicate", true);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntentClass);// 快捷方式启动的Intent
        EContactApplication.getContext().sendBroadcast(shortcut);// 发送广播
    }

    @RequiresPermission(allOf = {"com.android.launcher.permission.INSTALL_SHORTCUT",
            "com.android.launcher.permission.UNINSTALL_SHORTCUT"})
    public static void addCheckInShortcut() {
        Intent shortcutIntentClass = new Intent();
        shortcutIntentClass.setClass(EContactApplication.getContext(), MobileCheckInActivity.class);
        shortcutIntentClass.putExtra("mobileCheckInFrom", "fromShortCut");
        shortcutIntentClass.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The label comes from the mobilesign_checkin string resource, and the same label is used
        // for both removal and addition.
        String attr = DeviceInfo.getAppString(R.string.mobilesign_checkin);
        // Removal comes first, with the very same name and intent object, so an earlier shortcut
        // is replaced instead of duplicated; the add then also sends "duplicate" as false.
        removeShortcut(attr, shortcutIntentClass);//移除已存在的快捷方式
        addShortcut(attr, R.drawable.ic_checkin_shortcut, shortcutIntentClass);//添加快捷方式
    }

}
