// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves at this API. It
// answers as a device without the share platforms: a post to Sina fails; a text message is handed
// to the system's SMS app.
package com.umeng.socialize.bean;

/**
 * The share service a post was made through, named by its descriptor.
 */
public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
