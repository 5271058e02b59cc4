/*
 * Checks a host name by handing it to HttpsURLConnection's default verifier, so it accepts just
 * what that verifier accepts.
 */
package com.dornemex.eas.eclite.support.net.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
