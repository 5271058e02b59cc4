/*
 * Builds every server URL from static host, port and https fields, read from system properties
 * when the class loads. ipAddress is the only value switched at runtime: switchByEndpointPrefix
 * sets it from the login name, choosing between the startup host and the test or dev override
 * properties. The URL builders read the current fields on each call, so a switch applies to the
 * next URL built.
 */
package com.melvenix.android.config;

import android.content.Context;

import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.android.settings.AppSettings;

/**
 * 服务器地址、端口、https 开关和客户端的 key，以及由它们拼出的各个 URL。
 * <p>
 * 地址是一个设置：系统属性 melvenix.server.host / melvenix.server.port / melvenix.server.https
 * 给出它（运行和测试可指向 localhost），未设置时用默认的服务器。用户名带 "test/" 或 "dev/"
 * 前缀登录时，切到 melvenix.server.host.test / melvenix.server.host.dev 指定的地址（未设置时仍用默认地址）。
 * key 由系统属性 melvenix.oauth.key、melvenix.oauth.secret、melvenix.app.key 给出。
 * </p>
 */
public class ServerConfig {

    private static final String DEFAULT_HOST = "microblog.example";

    /**
     * The startup value is also kept in defaultIpAddress, which switchByEndpointPrefix falls back
     * to.
     */
    public static String ipAddress = System.getProperty("melvenix.server.host", DEFAULT_HOST);

    /**
     * Must parse as an integer; a non-numeric property throws NumberFormatException while the
     * class initialises.
     */
    public static int port = Integer.parseInt(System.getProperty("melvenix.server.port", "80"));

    /**
     * 推送长连接的端口（系统属性 melvenix.push.port），未设置时与服务器同端口
     */
    public static int pushPort = Integer.parseInt(System.getProperty("melvenix.push.port", "0"));

    public static boolean useHttps = Boolean.parseBoolean(System.getProperty("melvenix.server.https", "false"));

    public static String oauthKey = System.getProperty("melvenix.oauth.key", "");

    public static String oauthSecret = System.getProperty("melvenix.oauth.secret", "");

    public static String appKey = System.getProperty("melvenix.app.key", "");

    /**
     * 外部人员、外部群组 id 的后缀
     */
    public static final String EXT_GROUP_SUFFIX = "_ext";

    public static final String fileExtension = EXT_GROUP_SUFFIX;

    /**
     * 升级进度通知的 id（与 UpdateBarService 发出的通知相同）
     */
    public static final int minSentinel = 123;

    private static boolean messageGuideMode = Boolean.parseBoolean(System.getProperty("melvenix.guide.message", "false"));

    /**
     * Declared after ipAddress, so it holds the startup host; later assignments to ipAddress leave
     * it unchanged.
     */
    private static final String defaultIpAddress = ipAddress;

    /**
     * 引导提示是否显示在消息页（否则显示在待办页）
     */
    public static boolean isMessageGuideMode() {
        return messageGuideMode;
    }

    /**
     * 按登录名的前缀选择服务器："test/"（或 "kdtest/"）与 "dev/" 切到对应的地址，其他名字回到默认地址。
     * 所选的服务器类型（0 正式、1 测试、2 开发）保存到 AppSettings。
     */
    public static void switchByEndpointPrefix(Context context, String userName) {
        String host = defaultIpAddress;
        int serverType = 0;
        // Prefixes are matched case-sensitively; a null name selects the default host and server
        // type 0.
        if (userName != null && (userName.startsWith("test/") || userName.startsWith("kdtest/"))) {
            host = System.getProperty("melvenix.server.host.test", defaultIpAddress);
            serverType = 1;
        } else if (userName != null && userName.startsWith("dev/")) {
            host = System.getProperty("melvenix.server.host.dev", defaultIpAddress);
            serverType = 2;
        }
        ipAddress = host;
        AppSettings.setServerType(serverType);
    }

    /**
     * 协议加主机，不带端口，如 http://host
     */
    public static String getHostUrl() {
        return (useHttps ? "https://" : "http://") + ipAddress;
    }

    /**
     * 协议、主机和端口，默认端口（http 80、https 443）时不写端口
     */
    public static String getHttpBaseUrl() {
        return getHostUrl() + portSuffix();
    }

    public static String getServerUrl() {
        return getHttpBaseUrl();
    }

    public static String getWebSocketUrl() {
        return (useHttps ? "wss://" : "ws://") + ipAddress + (pushPort > 0 ? ":" + pushPort : portSuffix());
    }

    /**
     * 轻应用的开放平台地址，取应用壳配置的 open endpoint，未配置时用本服务器地址。
     */
    public static String getOpenBaseUrl() {
        String open = ShellSession.getInstance().getOpenEndpoint();
        // A blank open endpoint falls back to this server's base URL.
        return StringUtil.isBlank(open) ? getHttpBaseUrl() : open;
    }

    public static String getDefaultShareImageUrl() {
        return getHttpBaseUrl() + "/images/app/share-icon.png";
    }

    public static String getDefaultPublicImageUrl() {
        return getHttpBaseUrl() + "/images/app/XT-10000.png";
    }

    private static String portSuffix() {
        // The port is left out only when it is the scheme's default: http on 8080 gives ":8080",
        // https on 443 gives "".
        if ((useHttps && port == 443) || (!useHttps && port == 80)) {
            return "";
        }
        return ":" + port;
    }
}
