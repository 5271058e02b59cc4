// Stand-in for the signature SDK (com.almetix), which no registry serves. Its copyright (licence)
// check always refuses, and its signature server is never reached.
package com.almetix.iapprevision_iwebrevision;

/**
 * One signature on a document: who signed, when, and the revision it belongs to.
 */
public class RecordEntity {

    public final String userName;
    public final String userId;
    public final String time;
    public final String revisionId;

    public RecordEntity(String userName, String userId, String time, String revisionId) {
        this.userName = userName;
        this.userId = userId;
        this.time = time;
        this.revisionId = revisionId;
    }
}
