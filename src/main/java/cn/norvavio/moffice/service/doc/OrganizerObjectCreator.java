/*
 * Creator that turns the int written by OrganizerObject back into a constant and allocates
 * OrganizerObject arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class OrganizerObjectCreator implements Parcelable.Creator<OrganizerObject> {
    public OrganizerObject readOrganizerObject(Parcel in) {
        // The read int goes straight to fromValue, so an out-of-range value surfaces as an
        // exception here.
        return OrganizerObject.fromValue(in.readInt());
    }

    public OrganizerObject[] newOrganizerObjectArray(int size) {
        // Elements start as null.
        return new OrganizerObject[size];
    }

    @Override
    public OrganizerObject createFromParcel(Parcel in) {
        return readOrganizerObject(in);
    }

    @Override
    public OrganizerObject[] newArray(int size) {
        return newOrganizerObjectArray(size);
    }
}
