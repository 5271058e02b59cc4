/*
 * Reads the app's manifest meta-data into demo-login and default-customer settings, held by one
 * eagerly created instance. withContext has to be called before ensureLoaded or loadMetaData. Both
 * read the stored Context, and a null one throws an exception that is not caught.
 */
package com.dornemex.emp.shell.prefs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用 Manifest 元数据配置单例。
 * <p>
 * 从 AndroidManifest.xml 中读取 meta-data 配置，包括 Demo 按钮、
 * 客户搜索需求、默认客户等信息。
 * </p>
 */
public class AppMetaConfig {

    public static AppMetaConfig instance = new AppMetaConfig();

    private Context context;

    /** 是否显示 Demo 按钮 */
    private boolean hasDemoButton;

    /** Demo 用户名 */
    private String demoUserName;

    /** Demo 账号密码 */
    private String demoPassword;

    /** Demo 客户号 */
    private String demoCustomerNumber;

    /** Demo 客户名称 */
    private String demoCustomerName;

    /** 是否需要搜索选择客户 */
    private boolean needSearchCustomer = true;

    /** 默认客户号 */
    private String defaultCustomerNumber;

    /** 默认客户名称 */
    private String defaultCustomerName;

    /**
     * 获取单例实例。
     */
    public static AppMetaConfig getInstance() {
        return instance;
    }

    /**
     * 获取默认客户号。
     */
    public String getDefaultCustomerNumber() {
        return defaultCustomerNumber;
    }

    /**
     * 加载 metadata（需先通过 withContext 设置 Context）。
     */
    public void ensureLoaded() {
        // The boolean result is dropped, so a missing package shows only as a printed stack trace,
        // and the fields keep their earlier values.
        if (!loadMetaData()) {
            return;
        }
    }

    /**
     * 从 AndroidManifest.xml meta-data 加载所有配置项。
     *
     * @return 加载是否成功
     */
    public boolean loadMetaData() {
        try {
            // If the app declares no meta-data at all, metaData is null. The reads below then
            // throw a NullPointerException, which is not caught here.
            PackageManager pm = (this.context.getPackageManager());
            String pkgName = context.getPackageName();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            Bundle meta = appInfo.metaData;

            // Any value other than "NO", in any letter case and including a missing key, turns the
            // demo button on. NeedSearchCustomer below is compared case-sensitively, so "no" there
            // still gives true.
            this.hasDemoButton = !"NO".equalsIgnoreCase(meta.getString("HasDemoButton"));
            // Bundle.getInt returns 0 for a missing key or a non-integer value, so in those cases
            // the number becomes "0"; the same holds for DefaultCustomerNumber.
            this.demoCustomerNumber = "" + meta.getInt("DemoCustomerNumber");
            this.demoCustomerName = meta.getString("DemoCustomerName");
            this.demoUserName = meta.getString("DemoUserName");
            this.demoPassword = meta.getString("DemoPassword");

            this.needSearchCustomer = !"NO".equals(meta.getString("NeedSearchCustomer"));
            this.defaultCustomerName = meta.getString("DefaultCustomerName");
            this.defaultCustomerNumber = "" + meta.getInt("DefaultCustomerNumber");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public AppMetaConfig withContext(Context ctx) {
        this.context = ctx;
        return this;
    }
}
