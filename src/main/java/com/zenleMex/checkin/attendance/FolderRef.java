/*
 * Ties a page of file items to the id of the folder being listed.
 */
package com.zenleMex.checkin.attendance;

public class FolderRef extends FileListBase {

    public String folderId;

    public FolderRef(String folderId) {
        super();
        this.folderId = folderId;
    }
}
