/*
 * Builds a server URL by joining a base chosen by mode with a path suffix; getNormalUrl uses the
 * HTTP base from ServerConfig.
 */
package com.zenleMex.checkin.share2;

import com.melvenix.android.config.ServerConfig;
import com.dornemex.emp.shell.prefs.ShellSession;

public final class UrlBuilder {

    public enum UrlMode {
        DEFAULT,
        NORMAL,
        UPGRADE;
    }

    private static String buildUrl(UrlMode mode, String suffix) {
        String base = ShellSession.getInstance().getOpenEndpoint();
        switch (mode) {
            case NORMAL:
                base = ServerConfig.getHttpBaseUrl();
                break;
            case UPGRADE:
                base = ShellSession.getInstance().getOpenEndpoint();
                break;
        }
        // A missing leading slash is added, so "api/x" and "/api/x" both give base + "/api/x"; a
        // null suffix returns the base alone. DEFAULT and UPGRADE both keep the open endpoint.
        if (suffix != null) {
            if (suffix.startsWith("/")) {
                base += suffix;
            } else {
                base += ("/" + suffix);
            }
        }
        return base;
    }

    public static String getNormalUrl(String suffix) {
        return buildUrl(UrlMode.NORMAL, suffix);
    }
}
