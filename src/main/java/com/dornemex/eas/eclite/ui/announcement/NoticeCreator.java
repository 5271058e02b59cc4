/*
 * Parcelable creator for Notice: createFromParcel rebuilds a notice through Notice's Parcel
 * constructor, and newArray allocates an array of the requested size whose entries start as null.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeCreator implements Parcelable.Creator<Notice> {
    NoticeCreator() {
    }

    public Notice createNotice(Parcel source) {
        return new Notice(source);
    }

    @Override
    public Notice createFromParcel(Parcel source) {
        return createNotice(source);
    }

    public Notice[] newNoticeArray(int size) {
        return new Notice[size];
    }

    @Override
    public Notice[] newArray(int size) {
        return newNoticeArray(size);
    }
}
