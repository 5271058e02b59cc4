package com.dornemex.eas.eclite.ui.announcement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group announcement as the notice requests return it (noticeId, creator, title, content,
 * createTime).
 */
public class Notice extends Announcement {

    public static final Parcelable.Creator<Notice> CREATOR = new NoticeCreator();

    public Notice() {
    }

    Notice(Parcel in) {
        super(in);
    }
}
