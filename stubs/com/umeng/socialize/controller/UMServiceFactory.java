// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves at this API. It
// answers as a device without the share platforms: a post to Sina fails; a text message is handed
// to the system's SMS app.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the share service for a descriptor, one per descriptor.
 */
public class UMServiceFactory {

    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            services.put(descriptor, service);
        }
        return service;
    }
}
