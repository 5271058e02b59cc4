package com.dornemex.emp.shell;

import android.os.Environment;

/**
 * 存储路径常量。
 */
public final class StoragePaths {

    /** 外部存储根目录路径 */
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    /** 应用数据目录：外部存储下的 xmqg */
    public static final String xmqgDir = Environment.getExternalStorageDirectory() + "/xmqg";

    /** 内部数据目录：/data/data/ */
    public static final String dataDir = Environment.getDataDirectory() + "/data/";

    /** 分享图片目录：xmqg/shareImage */
    public static final String shareImageDir = xmqgDir + "/shareImage";
}
