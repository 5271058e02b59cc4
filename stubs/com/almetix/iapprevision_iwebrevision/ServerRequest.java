// Stand-in for the signature SDK (com.almetix), which no registry serves. Its copyright (licence)
// check always refuses, and its signature server is never reached.
package com.almetix.iapprevision_iwebrevision;

import java.net.ConnectException;

/**
 * Sends a command with the document fields of ConfigStrings to the signature server. There is no
 * signature server here, so every request fails as an unreachable server does.
 */
class ServerRequest {

    String request(ServerRequest request, String command) throws Exception {
        throw new ConnectException("signature server not reachable: " + command + " " + ConfigStrings.docName);
    }
}
