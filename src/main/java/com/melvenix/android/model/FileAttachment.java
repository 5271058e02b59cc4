/*
 * Describes one file attachment that moves between three forms. The constructor picks server
 * fields out of a JSONObject. The cursor factories and fromJson rebuild it through Gson from
 * stored JSON, and the cursor factories then overlay side columns. writeToParcel together with
 * FileAttachmentCreator carries a subset of fields across Android Parcels, and those two methods
 * must write and read the same fields in the same order.
 */
package com.melvenix.android.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 附件
 * 
 * 
 */
public class FileAttachment extends JsonModel implements Parcelable, Serializable {

    private String fileName;

    private String fileId;

    private String contentType;

    private String url;

    /**
     * The constructor fills this from the JSON key "downloadCount", but Gson reads and writes it
     * under the field name downCount.
     */
    private int downCount;

    private long fileSize;

    private long uploadTime;

    private long fileTime;

    private String timeline_id;

    private String localPath; // 对应realName字段

    private String from;// 对应comeFrom字段

    private String downloadTime;

    private String thumbUrl;

    private String network;

    public FileAttachment() {

    }

    /**
     * Only the seven fields read here are set; timeline_id, localPath, from, downloadTime,
     * thumbUrl, network and fileTime stay null or 0. Missing numeric keys give 0 through optInt
     * and optLong.
     */
    public FileAttachment(JSONObject json) {
        fileId = json.optString("fileId");
        fileName = json.optString("fileName");
        contentType = json.optString("contentType");
        url = json.optString("url");
        downCount = json.optInt("downloadCount");
        fileSize = json.optLong("fileSize");
        // optString yields "null" for an explicit JSON null and "" for a missing key, and both
        // become 0. Any other text must parse as a long, so 12345 or "12345" both give 12345L,
        // while non-numeric text throws NumberFormatException.
        if (json.optString("uploadTime").equals("null") || json.optString("uploadTime").equals("")) {
            uploadTime = 0;
        } else {
            uploadTime = Long.parseLong(json.optString("uploadTime"));
        }
    }

    /**
     * Gson builds the object from "json". The timelineId, realName, comeFrom and downloadTime
     * columns then overwrite the matching fields.
     */
    public static FileAttachment fromAttachmentCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));

        Gson gson = new Gson();
        FileAttachment fileAttachment = gson.fromJson(json, FileAttachment.class);
        String timeline_id = cursor.getString(cursor.getColumnIndex("timelineId"));
        String localPath = cursor.getString(cursor.getColumnIndex("realName"));
        String from = cursor.getString(cursor.getColumnIndex("comeFrom"));
        String downloadTime = cursor.getString(cursor.getColumnIndex("downloadTime"));
        fileAttachment.setTimeline_id(timeline_id);
        fileAttachment.setLocalPath(localPath);
        fileAttachment.setFrom(from);
        fileAttachment.setDownloadTime(downloadTime);
        return fileAttachment;
    }

    /**
     * Unlike the attachment cursor, only downloadTime is taken from its own column; every other
     * field comes from the stored JSON.
     */
    public static FileAttachment fromDocumentCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));

        Gson gson = new Gson();
        FileAttachment fileAttachment = gson.fromJson(json, FileAttachment.class);
        String downloadTime = cursor.getString(cursor.getColumnIndex("downloadTime"));
        fileAttachment.setDownloadTime(downloadTime);
        return fileAttachment;
    }

    public static FileAttachment fromJson(String json) {
        Gson gson = new Gson();
        FileAttachment fileAttachment = gson.fromJson(json, FileAttachment.class);

        return fileAttachment;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getContentType() {
        return contentType;
    }

    public int getDownCount() {
        return downCount;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFileTime() {
        return fileTime;
    }

    public String getFrom() {
        return from;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getNetwork() {
        return network;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTimeline_id() {
        return timeline_id;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public String getUrl() {
        return url;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setFileId(String fileID) {
        this.fileId = fileID;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTimeline_id(String timeline_id) {
        this.timeline_id = timeline_id;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes nine values. fileTime, timeline_id, from, downloadTime and thumbUrl are not written,
     * so they come back null or 0 after a round trip. Any change here must be mirrored, in the
     * same order, in FileAttachmentCreator.createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileId);
        dest.writeString(url);
        dest.writeString(contentType);
        dest.writeInt(downCount);
        dest.writeLong(fileSize);
        dest.writeLong(uploadTime);
        dest.writeString(localPath);
        dest.writeString(network);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FileAttachment> CREATOR = new FileAttachmentCreator();
}
