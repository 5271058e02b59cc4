/*
 * Parcelable holder for the announcement screens' arguments: a manager flag, a group id and a
 * selected id, passed between activities as an Intent extra. writeToParcel and the Parcel
 * constructor must handle the same three values in the same order: an int, then groupId, then
 * selectedId.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnouncementParams implements Parcelable {

    private boolean manager;
    private String groupId;
    private String selectedId;

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AnnouncementParams> CREATOR = new AnnouncementParamsCreator();

    AnnouncementParams(Parcel in) {
        //noinspection RedundantIfStatement
        if (in.readInt() == 1) {
            manager = true;
        } else {
            manager = false;
        }
        groupId = in.readString();
        selectedId = in.readString();
    }

    public AnnouncementParams() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isManager() ? 1 : 0);
        dest.writeString(getGroupId());
        dest.writeString(getSelectedId());
    }
}
