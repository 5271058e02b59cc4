/*
 * Holds the key names and coded values used when passing shared content, such as title, thumbnail,
 * web page URL, app name and share target, between screens and into message JSON. The same strings
 * appear as the keys of MessageItem's share param.
 */
package com.dornemex.eas.eclite.model;

public class ShareConstants {
    public static final String text = "text";
    // 图文分享时带有的图片数据
    public static final String imageData = "imageData";
    public static final String title = "title";
    public static final String sharedObject= "sharedObject";

    public static final String content = "content";

    public static final String thumbData = "thumbData";
    public static final String thumbUrl = "thumbUrl";
    public static final String appId = "appId";
    public static final String appName = "appName";
    public static final String webpageUrl = "webpageUrl";
    // 轻应用传来的单元格内容标题
    public static final String cellContent = "cellContent";

    // 分享的目标：个人和群组
    public static final String shareType = "shareType";
    public static final String callbackUrl = "callbackUrl";
    public static final String clienttime = "clientTime";
    public static final String pubAccId = "pubAccId";
    // 分享的目标：群组
    public static final String selectedGroupId = "shareGroupId";
    public static final String homeShare = "homeShare";
    // 是否需要轻应用主页的未读数管理
    public static final String unreadMonitor = "unreadMonitor";
    //分享的红包模板ID
    public static final String redpkgTemplateId = "redpkgTemplateId";
    //红包主题
    public static final String theme = "theme";

    public static final String lightAppId = "lightAppId";

    public static final String EffectiveDuration = "effectiveDuration";

    /**
     * Share target, with value() giving the lowercase string stored in the data.
     */
    public enum ShareTarget {
        ALL("all"), GROUP("group"), PERSON("person");
        private String _value;

        ShareTarget(String value) {
            this._value = value;
        }

        public String value() {
            return _value;
        }
    }

    /**
     * Kind of shared content, with value() giving the numeric code as a string, from "1" for TEXT
     * to "4" for LIGHT_APP.
     */
    public enum ShareContentType {
        TEXT("1"), IMAGE("2"), NEWS("3"), LIGHT_APP("4");
        private String _value;

        ShareContentType(String value) {
            this._value = value;
        }

        public String value() {
            return _value;
        }
    }

    /**
     * Several MELVENIX_ keys share their strings with the keys above, such as "content", "title",
     * "webpageUrl" and "imageData".
     */
    public static final String MELVENIX_ATTACHMENTS = "attachments";

    public static final String MELVENIX_CONTENT = "content";

    public static final String MELVENIX_PICTURES = "pictures";

    public static final String MELVENIX_TYPE = "type";

    public static final String MELVENIX_TITLE = "title";

    public static final String MELVENIX_WEBPAGEURL = "webpageUrl";

    public static final String MELVENIX_FROM = "from";

    public static final String MELVENIX_IMAGEDATA = "imageData";

    public static final String MELVENIX_ATTACHMENTS_NAMES = "attachmentsNames";

    public static final String MELVENIX_LOCATION = "location";

    public static final String MELVENIX_SOURCE = "source";
}
