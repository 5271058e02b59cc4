/*
 * Holds a file or folder record as Gson maps it from JSON; the fields are package-private, so
 * FileItem in the same package reads and writes them directly.
 */
package com.zenleMex.checkin.attendance;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import com.melvenix.android.base2.JsonModel;

public class FileInfo extends JsonModel implements Serializable {
    String fileId;
    /**
     * Gson accepts either key when parsing and writes isEncrypted when serializing.
     */
    @SerializedName(value = "isEncrypted", alternate = "encrypted")
    boolean isEncrypted;
    String fileName;
    String fileExt;
    /**
     * Either length or fileLength fills this field when parsing.
     */
    @SerializedName(value = "length", alternate = "fileLength")
    long length;
    String md5;
    /**
     * Any of the three keys fills uploadTime when parsing.
     */
    @SerializedName(value = "uploadTime", alternate = {"time", "createTime"})
    String uploadTime;
    String userName;
    String userId;
    String folderId;
    String folderName;
    boolean isDir;
    boolean isReadOnly;
    String messageId;
    String tpFileId;
    String tpPFolderId;
    String ownerId;
    String ownerName;
}
