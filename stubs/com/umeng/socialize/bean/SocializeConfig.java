// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves at this API. It
// answers as a device without the share platforms: a post to Sina fails; a text message is handed
// to the system's SMS app.
package com.umeng.socialize.bean;

/**
 * Settings of a share service: whether it shows its own toasts and whether posts carry the
 * location.
 */
public class SocializeConfig {

    private boolean showToast = true;
    private boolean defaultShareLocation = true;

    public void closeToast() {
        showToast = false;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setDefaultShareLocation(boolean shareLocation) {
        defaultShareLocation = shareLocation;
    }
}
