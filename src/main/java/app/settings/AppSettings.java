/*
 * Holds application settings as public mutable fields with no accessors; every string starts empty
 * and every number starts at zero, so unset and zero-valued fields look alike.
 */
package app.settings;

public final class AppSettings implements Cloneable {
    public String sAppName = "";
    public String appId = "";
    public String appSecret = "";
    public String serverUrl = "";
    public String userName = "";
    public String token = "";
    public String region = "";
    public String channel = "";
    public long bootTime = 0;
    public int versionCode = 0;
    public String versionName = "";
    public String packageName = "";
    public String buildTime = "";
    public long installTime = 0;
    public int launchCount = 0;
}
