// Stand-in for the community SDK (com.maomao.buluosdk), which no registry serves. It answers as a
// device that cannot reach the community service: opening the community reports a failure.
package com.maomao.buluosdk;

/**
 * The user who opens the community: an id and the network they belong to.
 */
public class OpenUser {

    private String id;
    private String networkId;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }
}
