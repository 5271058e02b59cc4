/*
 * Rebuilds AnnouncementParams from a Parcel by calling its package-private Parcel constructor, and
 * allocates typed arrays for the Parcelable framework.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.os.Parcel;
import android.os.Parcelable;

final class AnnouncementParamsCreator implements Parcelable.Creator<AnnouncementParams> {

    @Override
    public AnnouncementParams createFromParcel(Parcel in) {
        return new AnnouncementParams(in);
    }

    @Override
    public AnnouncementParams[] newArray(int size) {
        return new AnnouncementParams[size];
    }
}
