/*
 * Rebuilds a FileAttachment from a Parcel written by FileAttachment.writeToParcel and is reached
 * through FileAttachment.CREATOR.
 */
package com.melvenix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FileAttachmentCreator implements Parcelable.Creator<FileAttachment> {
    @Override
    public FileAttachment createFromParcel(Parcel source) {
        // Reads the nine values in exactly the order writeToParcel wrote them; reading in another
        // order would put values into the wrong fields or misalign the parcel.
        FileAttachment fileAttachment = new FileAttachment();
        fileAttachment.setFileName(source.readString());
        fileAttachment.setFileId(source.readString());
        fileAttachment.setUrl(source.readString());
        fileAttachment.setContentType(source.readString());
        fileAttachment.setDownCount(source.readInt());
        fileAttachment.setFileSize(source.readLong());
        fileAttachment.setUploadTime(source.readLong());
        fileAttachment.setLocalPath(source.readString());
        fileAttachment.setNetwork(source.readString());
        return fileAttachment;
    }

    @Override
    public FileAttachment[] newArray(int size) {
        return new FileAttachment[size];
    }
}
