/*
 * Creator behind LigatureType.CREATOR: readFromParcel reads the int written by writeToParcel and
 * resolves it with LigatureType.fromValue; createFromParcel and newArray delegate to
 * readFromParcel and createArray.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class LigatureTypeCreator implements Parcelable.Creator<LigatureType>{

    @Override
    public LigatureType createFromParcel(Parcel p) {
        return readFromParcel(p);
    }

    public LigatureType readFromParcel(Parcel p) {
        return LigatureType.fromValue(p.readInt());
    }

    @Override
    public LigatureType[] newArray(int size) {
        return createArray(size);
    }

    public LigatureType[] createArray(int size) {
        return new LigatureType[size];
    }
}
