/*
 * Serves a few known script URLs from the app's bundled assets instead of the network. A lazily
 * created singleton fills a static map from URL to asset file name once, and loadResource opens
 * that name under yzjpublic/ with a MIME type taken from its extension.
 */
package com.dornemex.xuntong.lightapp.runtime.webview;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.config.ServerConfig;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LocalResourceLoader {

    private static Map<String, String> urlMap = new HashMap();
    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static LocalResourceLoader instance = null;

    private LocalResourceLoader() {
        init();
    }

    public static LocalResourceLoader getInstance() {
        if (instance == null) {
            synchronized (LocalResourceLoader.class) {
                if (instance == null) {
                    instance = new LocalResourceLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the text after the last dot, or the whole name when there is no dot or the dot is
     * last; for example a.b.js gives js and readme gives readme.
     */
    private String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    private void init() {
        urlMap.put("http://do.cloudoffice.example/pub/js/qingjs.js", "qingjs.js");
        urlMap.put("https://do.cloudoffice.example/pub/js/qingjs.js", "qingjs.js");
        urlMap.put("http://microblog.example/pub/js/qingjs.js", "qingjs.js");
        urlMap.put("https://microblog.example/pub/js/qingjs.js", "qingjs.js");
        // The server's own script entry uses getHostUrl when the port is 80 and getHttpBaseUrl
        // otherwise.
        if (ServerConfig.port == 80) {
            urlMap.put(ServerConfig.getHostUrl() + "/res/js/qingjs.js", "qingjs.js");
        } else {
            urlMap.put(ServerConfig.getHttpBaseUrl() + "/res/js/qingjs.js", "qingjs.js");
        }
    }

    /**
     * Only js, jpg and png map to a type; any other extension gives null.
     */
    private String getMimeType(String fileName) {
        String mimeType = null;
        switch (getExtensionName(fileName)) {
            case "js":
                mimeType = "application/x-javascript";
                break;
            case "jpg":
                mimeType = "image/jpeg";
                break;
            case "png":
                mimeType = "image/png";
                break;
        }
        return mimeType;
    }

    public WebResourceResponse loadResource(String url) {
        // Matching is on the exact URL string, so a URL with an added query string or fragment
        // misses the map.
        if (urlMap.containsKey(url)) {
            String assetName = "yzjpublic/" + urlMap.get(url);
            try {
                InputStream inputStream = EContactApplication.getContext().getAssets().open(assetName);
                return new WebResourceResponse(getMimeType(assetName), "utf-8", inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
