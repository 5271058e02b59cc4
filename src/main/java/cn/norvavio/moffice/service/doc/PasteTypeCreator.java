/*
 * Creator that rebuilds a PasteType from the ordinal written by writeToParcel, and allocates typed
 * arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class PasteTypeCreator implements Parcelable.Creator<PasteType> {
    public PasteType readPasteType(Parcel in) {
        // Never throws on a bad int, because fromOrder falls back to wdPasteOLEObject.
        return PasteType.fromOrder(in.readInt());
    }

    public PasteType[] newPasteTypeArray(int size) {
        return new PasteType[size];
    }

    @Override
    public PasteType createFromParcel(Parcel in) {
        return readPasteType(in);
    }

    @Override
    public PasteType[] newArray(int size) {
        return newPasteTypeArray(size);
    }
}
