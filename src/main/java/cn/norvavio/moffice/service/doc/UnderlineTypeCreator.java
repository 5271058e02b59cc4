/*
 * Reads UnderlineType constants back from Parcels and builds typed arrays for them.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class UnderlineTypeCreator implements Parcelable.Creator {

    public UnderlineType readFromParcel(Parcel in) {
        int _type = in.readInt();
        // A value outside 0 to 17 throws ArrayIndexOutOfBoundsException instead of falling back as
        // fromValue does.
        return UnderlineType.mTypes[_type];
    }

    public UnderlineType[] createArray(int size) {
        return new UnderlineType[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
