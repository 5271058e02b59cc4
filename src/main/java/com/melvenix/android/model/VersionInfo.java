/*
 * Describes a release offered by the server for update checks, next to the build and version
 * constants compiled into the app. constructResponse parses the server's JSON into the "lastest"
 * fields, turns the relative file path into a full download URL and puts a localized default text
 * in place of a missing description. getBuildNo and getVersion return only the compiled constants,
 * never the server values.
 */
package com.melvenix.android.model;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo implements Serializable
{

    private static final String BUILDNO = "20110930";
    private static final String VERSION = "1.1";
    private static final String TAG = "Version";
    private static final String TITLE = "MelveNix";

    /**
     * Each server field has a default, so a VersionInfo built from a null object still has a build
     * number of "0" and empty strings.
     */
    public String lastestBuildNo = "0";
    public String lastestVersion = "";
    public String lastestVersionCode = "";
    public String lastestVersionFileUrl = "";
    public String apkMd5 = "";
    public String commentUrl = "";

    public String desc = null;
    public String descList = null;
    public int updatePolicy = 0;
    public Boolean isHaveNewLevel = false;

    public static VersionInfo constructResponse(String arg) throws WeiboException
    {
        JSONObject json = null;
        try
        {
            json = new JSONObject(arg);
        }
        catch (JSONException jsone)
        {
            // Invalid JSON is rethrown as WeiboException with the parser message and the raw text
            // appended.
            throw new WeiboException(jsone.getMessage() + ":" + arg, jsone);
        }
        return constructResponse(json);
    }

    public static VersionInfo constructResponse(JSONObject arg)
    {

        VersionInfo response1 = new VersionInfo();
        // With a null object, the instance is returned with every default unchanged rather than
        // failing.
        if (arg != null)
        {
            response1.lastestBuildNo = arg.optString("buildNo");
            response1.lastestVersion = arg.optString("version");
            response1.lastestVersionCode = arg.optString("versionCode");
            response1.apkMd5 = arg.optString("MD5");
            // The download URL is the HTTP base URL followed by the server's relative path. A
            // missing "fileUrl" leaves only the base URL.
            response1.lastestVersionFileUrl = ServerConfig.getHttpBaseUrl() + arg.optString("fileUrl");
            response1.desc = arg.optString("desc");
            // The check for the literal "null" is needed because optString returns that text when
            // the key holds JSON null. An empty value and that text both get the resource string.
            if (response1.desc == null || response1.desc.equals("") || "null".equals(response1.desc))
            {
                response1.desc = EContactApplication.getInstance().getString(R.string.repair_program_exception);
            }
            // A missing or non-numeric updatePolicy falls back to 0.
            response1.updatePolicy = arg.optInt("updatePolicy", 0);
            response1.commentUrl = arg.optString("commentUrl");
        }
        return response1;
    }

    public VersionInfo()
    {
    }

    /**
     * Only the build number, version and file URL are set. The other fields keep their defaults.
     */
    public VersionInfo(String num, String version, String url)
    {
        this.lastestBuildNo = num;
        this.lastestVersion = version;
        this.lastestVersionFileUrl = url;
    }

    /**
     * This is the build compiled into the app; compare it with lastestBuildNo, which comes from
     * the server.
     */
    public static String getBuildNo()
    {
        return BUILDNO;
    }

    public static String getVersion()
    {
        return VERSION;
    }
}
