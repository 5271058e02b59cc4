/*
 * Describes a picked media item and its upload state. The original path is set at construction or
 * through setOriginalUrl, and the other fields are set through setters. mID, mServiceID and
 * mContentType are public and can also be read or written directly.
 */
package com.melvenix.android.model;

import java.io.Serializable;

/**
 * A picture or video picked for a post or message: its local original file, its thumbnail, and
 * the ids it gets once uploaded (mID for the thumbnail, mServiceID for the file).
 */
public class Attachment implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * UNKNOW is the type until setType is called.
     */
    public enum MediaType2 {
        UNKNOW,
        IMAGE,
        VIDEO,
        VOICE,
        FILE
    }

    protected String mOriginalUrl;
    protected String mThumbUrl;
    /**
     * mBmiddleUrl has a setter but no getter here; being protected, it is readable by subclasses.
     */
    protected String mBmiddleUrl;
    public String mID;
    public String mServiceID;
    /**
     * mContentType has no accessor and is used only as a public field.
     */
    public String mContentType;
    protected long mSize;
    /**
     * Starts as UNKNOW, so getType never returns null unless setType is given null.
     */
    protected MediaType2 mType = MediaType2.UNKNOW;

    public Attachment() {
    }

    /**
     * Only the local original path is set; the thumbnail, ids, size and type keep their defaults.
     */
    public Attachment(String originalUrl) {
        this.mOriginalUrl = originalUrl;
    }

    public String getID() {
        return mID;
    }

    public void setID(String id) {
        this.mID = id;
    }

    public String getServiceID() {
        return mServiceID;
    }

    public void setServiceID(String serviceID) {
        this.mServiceID = serviceID;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.mOriginalUrl = originalUrl;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.mThumbUrl = thumbUrl;
    }

    public void setmBmiddleUrl(String bmiddleUrl) {
        this.mBmiddleUrl = bmiddleUrl;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public MediaType2 getType() {
        return mType;
    }

    public void setType(MediaType2 type) {
        this.mType = type;
    }
}
