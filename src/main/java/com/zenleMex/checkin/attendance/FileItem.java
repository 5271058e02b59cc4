/*
 * Wraps a file record for listing, sharing and download by combining two sources: a FileInfo
 * parsed from JSON or built from fields, and an optional FileDetail attached later through
 * updateFileDetail. Getters for name and extension prefer a non-blank detail value, and length
 * prefers a non-zero one, before falling back to FileInfo. Most setters write only to FileInfo and
 * do nothing when it is null. A null FileInfo, as left by a failed parse, makes the
 * FileInfo-backed getters return an empty string, false or zero.
 */
package com.zenleMex.checkin.attendance;

import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.config.ServerConfig;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class FileItem implements Serializable {

    /**
     * Path placed after the server address in getDownloadUrl, which appends the query string.
     */
    private static final String InterfaceUrl = "/docrest/doc/user/downloadfile";
    /**
     * May be null, for instance after a parse error in the String or JSONObject constructors,
     * which is why the getters check it first.
     */
    private FileInfo mFileInfo;
    /**
     * Null until updateFileDetail; once attached it overrides the name, extension and length when
     * those are set, and the owner id in every case.
     */
    private FileDetail mFileDetail;
    private String mFileType = "";
    /**
     * Used by getDownloadUrl only when the file id is blank.
     */
    private String mDownloadUrl = "";
    private boolean mIsRead = true;
    private String mGroupId = "";

    public FileItem() {
        mFileInfo = new FileInfo();
    }

    /**
     * Builds the FileInfo directly from the given fields; isDir stays false.
     */
    public FileItem(String fileId, String fileName, String fileExt, long length, String uploadDate) {
        mFileInfo = new FileInfo();
        mFileInfo.fileId = fileId;
        mFileInfo.fileName = fileName;
        mFileInfo.fileExt = fileExt;
        mFileInfo.length = length;
        mFileInfo.uploadTime = uploadDate;
    }

    public FileItem(String fileId, String fileName, String fileExt, long length, String uploadDate, boolean isFolder) {
        mFileInfo = new FileInfo();
        mFileInfo.fileId = fileId;
        mFileInfo.fileName = fileName;
        mFileInfo.fileExt = fileExt;
        mFileInfo.length = length;
        mFileInfo.uploadTime = uploadDate;
        mFileInfo.isDir = isFolder;
    }

    /**
     * Keeps the given FileInfo without copying it, so later setters also change the caller's
     * object.
     */
    public FileItem(FileInfo fileInfo) {
        mFileInfo = fileInfo;
    }

    /**
     * Any Gson parse exception is printed and leaves mFileInfo null instead of reaching the
     * caller.
     */
    public FileItem(String sJson) {
        try {
            mFileInfo = new Gson().fromJson(sJson, FileInfo.class);
        } catch (Exception e) {
            mFileInfo = null;
            e.printStackTrace();
        }
    }

    public FileItem(JSONObject json) {
        try {
            // Goes through json.toString() so Gson parses the same text as the String constructor.
            mFileInfo = new Gson().fromJson(json.toString(), FileInfo.class);
        } catch (Exception e) {
            mFileInfo = null;
            e.printStackTrace();
        }
    }

    /**
     * The cursor must already be on a row and must have a json column holding FileInfo JSON.
     */
    public static FileItem fromRecentCursor(Cursor cur) {
        int index = cur.getColumnIndex("json");
        String jsonStr = cur.getString(index);
        return new FileItem(jsonStr);
    }

    /**
     * Detail-only values such as this one, the share URL, preview URL and lappName are empty
     * strings until a detail is attached.
     */
    public String getAppId() {
        return mFileDetail != null ? mFileDetail.appId : "";
    }

    public String getDownloadUrl() {
        // A blank file id falls back to the URL set through setDownloadUrl, which starts as an
        // empty string.
        if (StringUtil.isBlank(getFileId())) {
            return mDownloadUrl;
        }
        String sNetType = "http://";
        if (ServerConfig.useHttps) {
            sNetType = "https://";
        }
        String url = sNetType + ServerConfig.ipAddress + InterfaceUrl + "?fileId=%s&networkId=%s";
        return String.format(url, getFileId(), UserPrefs.getNetworkId());
    }

    public FileDetail getFileDetail() {
        return mFileDetail;
    }

    public String getFileExt() {
        if (mFileDetail != null && !StringUtil.isNullOrBlank(mFileDetail.fileExt)) {
            return mFileDetail.fileExt;
        }
        return mFileInfo != null ? mFileInfo.fileExt : "";
    }

    public String getFileId() {
        return mFileInfo != null ? mFileInfo.fileId : "";
    }

    public FileInfo getFileInfo() {
        return mFileInfo;
    }

    /**
     * A detail length of 0 counts as unset and falls through; for example, detail 0 and info 2048
     * give 2048.
     */
    public long getFileLength() {
        long length = 0;
        if (mFileDetail != null && 0 != mFileDetail.fileLength) {
            length = mFileDetail.fileLength;
        } else if (mFileInfo != null) {
            length = mFileInfo.length;
        }
        return length;
    }

    public String getFileName() {
        if (mFileDetail != null && !StringUtil.isNullOrBlank(mFileDetail.fileName)) {
            return mFileDetail.fileName;
        }
        return mFileInfo != null ? mFileInfo.fileName : "";
    }

    public String getFileShareUrl() {
        return mFileDetail != null ? mFileDetail.shareURL : "";
    }

    public String getFileType() {
        return mFileType;
    }

    public String getFolderId() {
        return mFileInfo != null ? mFileInfo.folderId : "";
    }

    public String getFolderName() {
        return mFileInfo != null ? mFileInfo.folderName : "";
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getLappName() {
        return mFileDetail != null ? mFileDetail.lappName : "";
    }

    public String getMd5() {
        return mFileInfo != null ? mFileInfo.md5 : "";
    }

    public String getMsgId() {
        return mFileInfo != null ? mFileInfo.messageId : "";
    }

    /**
     * An attached detail wins even if its owner id is blank. Otherwise FileInfo's ownerId is used,
     * then its userId when ownerId is blank.
     */
    public String getOwnerId() {
        if (mFileDetail != null) {
            return mFileDetail.ownerId;
        }
        if (mFileInfo != null) {
            if (!StringUtil.isNullOrBlank(mFileInfo.ownerId))
                return mFileInfo.ownerId;
            return mFileInfo.userId;
        }
        return "";
    }

    /**
     * Unlike getOwnerId, the detail is not consulted here; userName stands in when ownerName is
     * blank.
     */
    public String getOwnerName() {
        if (mFileInfo != null) {
            if (!StringUtil.isNullOrBlank(mFileInfo.ownerName))
                return mFileInfo.ownerName;
            return mFileInfo.userName;
        }
        return "";
    }

    public String getPreviewUrl() {
        return mFileDetail != null ? mFileDetail.previewURL : "";
    }

    public String getTpFileId() {
        return mFileInfo != null ? mFileInfo.tpFileId : "";
    }

    /**
     * Prefers the non-blank tpFileId and otherwise returns the plain fileId.
     */
    public String getTpOrFileId() {
        if (mFileInfo != null) {
            if (!StringUtil.isBlank(mFileInfo.tpFileId))
                return mFileInfo.tpFileId;
            return mFileInfo.fileId;
        }
        return "";
    }

    public String getUploadDate() {
        return mFileInfo != null ? mFileInfo.uploadTime : "";
    }

    public boolean isEncrypted() {
        return mFileInfo != null ? mFileInfo.isEncrypted : false;
    }

    public boolean isFolder() {
        return mFileInfo != null ? mFileInfo.isDir : false;
    }

    public boolean isRead() {
        return mIsRead;
    }

    public boolean isReadOnly() {
        return mFileInfo != null ? mFileInfo.isReadOnly : false;
    }

    public boolean isSecert() {
        return mFileDetail != null ? mFileDetail.isSecret : false;
    }

    /**
     * True only when both fileId and tpFileId are blank; setting either id makes it false.
     */
    public boolean isThirdPartFile() {
        return StringUtil.isBlank(getFileId()) && StringUtil.isBlank(getTpFileId());
    }

    public void setDownloadUrl(String url) {
        mDownloadUrl = url;
    }

    public void setEncrypted(boolean encrypted) {
        if (mFileInfo != null)
            mFileInfo.isEncrypted = encrypted;
    }

    /**
     * The boxed Boolean is unboxed on assignment, so passing null throws NullPointerException when
     * FileInfo is present.
     */
    public void setFileDir(Boolean dir) {
        if (mFileInfo != null)
            mFileInfo.isDir = dir;
    }

    public void setFileExt(String ext) {
        if (mFileInfo != null)
            mFileInfo.fileExt = ext;
    }

    public void setFileId(String fileId) {
        if (mFileInfo != null)
            mFileInfo.fileId = fileId;
    }

    /**
     * Writes both records so getFileLength returns the new value whichever record it reads.
     */
    public void setFileLength(long length) {
        if (mFileDetail != null) {
            mFileDetail.fileLength = length;
        }
        if (mFileInfo != null) {
            mFileInfo.length = length;
        }
    }

    public void setFileName(String fileName) {
        if (mFileInfo != null)
            mFileInfo.fileName = fileName;
    }

    public void setFileOnlyRead(boolean onlyRead) {
        if (mFileInfo != null) {
            mFileInfo.isReadOnly = onlyRead;
        }
    }

    public void setFileType(String type) {
        mFileType = type;
    }

    public void setFolderId(String folderId) {
        if (mFileInfo != null) {
            mFileInfo.folderId = folderId;
        }
    }

    public void setFolderName(String folderName) {
        if (mFileInfo != null) {
            mFileInfo.folderName = folderName;
        }
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public void setIsRead(boolean isRead) {
        mIsRead = isRead;
    }

    public void setMd5(String md5) {
        if (mFileInfo != null) {
            mFileInfo.md5 = md5;
        }
    }

    public void setMsgId(String msgId) {
        if (mFileInfo != null) {
            mFileInfo.messageId = msgId;
        }
    }

    public void setOwnerId(String ownerId) {
        if (mFileInfo != null) {
            mFileInfo.ownerId = ownerId;
        }
    }

    public void setTpFileId(String tpFileId) {
        if (mFileInfo != null)
            mFileInfo.tpFileId = tpFileId;
    }

    /**
     * Serializes FileInfo alone, without the detail, type, download URL, read flag or group id;
     * FileInfo must be non-null.
     */
    public String toJson() {
        return mFileInfo.toJson();
    }

    /**
     * A detail with a non-blank fileId copies that id into FileInfo, so getFileId, getDownloadUrl
     * and isThirdPartFile follow it. Passing null detaches the detail and returns every getter to
     * FileInfo-only values.
     */
    public void updateFileDetail(FileDetail detail) {
        mFileDetail = detail;
        if (mFileDetail != null && !StringUtil.isBlank(mFileDetail.fileId)) {
            setFileId(mFileDetail.fileId);
        }
    }
}
