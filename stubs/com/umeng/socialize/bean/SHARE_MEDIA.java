// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves at this API. It
// answers as a device without the share platforms: a post to Sina fails; a text message is handed
// to the system's SMS app.
package com.umeng.socialize.bean;

/**
 * The platforms a share can go to.
 */
public enum SHARE_MEDIA {
    SINA,
    SMS
}
